/*
 * Caches the name and phone labels and the root view of one hotel guide row, found by id once at
 * inflation so binding code can fill them without repeated lookups.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;

public final class HotelGuideViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView phoneView;
    public final View rootView;

    public HotelGuideViewHolder(View view) {
        super(view);
        rootView = view;
        nameView = (TextView) view.findViewById(R.id.nameTextView);
        phoneView = (TextView) view.findViewById(R.id.phoneTextView);
    }

    @Override
    public final String toString() {
        // Adds the displayed guide name to the default holder description when the holder is
        // printed.
        return super.toString() + " '" + nameView.getText();
    }
}
