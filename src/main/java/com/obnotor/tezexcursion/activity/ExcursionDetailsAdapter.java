/*
 * RecyclerView adapter for the excursion details list. Each ExcursionDetailItem becomes one row
 * inflated from list_item_excursion_details, with its title and value set into the holder's two
 * text views.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;

import java.util.ArrayList;
import java.util.List;

public final class ExcursionDetailsAdapter extends RecyclerView.Adapter {

    private List<ExcursionDetailItem> items;

    public ExcursionDetailsAdapter(List<ExcursionDetailItem> items) {
        // The list is copied, so later changes to the caller's list don't reach the adapter.
        this.items = new ArrayList<ExcursionDetailItem>(items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ExcursionDetailsViewHolder.
        ExcursionDetailsViewHolder holder = (ExcursionDetailsViewHolder) viewHolder;
        ExcursionDetailItem item = this.items.get(position);
        holder.titleView.setText(item.title);
        holder.valueView.setText(item.value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false with the parent gives the row the parent's layout params without attaching
        // it; RecyclerView attaches it itself.
        View itemView = inflater.inflate(R.layout.list_item_excursion_details, parent, false);
        return new ExcursionDetailsViewHolder(itemView);
    }
}
