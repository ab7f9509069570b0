/*
 * Holds the views of one tourist age-category row: the age label, price, count, and increment and
 * decrement buttons. Each is found by id once, when the row is inflated, and the adapter fills
 * them and sets the button listeners on each bind.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;

public final class TouristCountViewHolder extends RecyclerView.ViewHolder {
    public final TextView ageView;
    final TouristsCountAdapter adapter;
    public final TextView countView;
    public final Button decButton;
    public final Button incButton;
    public final TextView priceView;
    public final View rootView;

    /**
     * TouristsCountAdapter.onCreateViewHolder passes itself in as the adapter when it creates each
     * row.
     */
    public TouristCountViewHolder(TouristsCountAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        ageView = (TextView) view.findViewById(R.id.ageTextView);
        priceView = (TextView) view.findViewById(R.id.priceTextView);
        countView = (TextView) view.findViewById(R.id.countTextView);
        incButton = (Button) view.findViewById(R.id.incButton);
        decButton = (Button) view.findViewById(R.id.decButton);
    }

    @Override
    public final String toString() {
        // Adds the displayed age label to the default holder description when the holder is
        // printed.
        return super.toString() + " '" + ageView.getText();
    }
}
