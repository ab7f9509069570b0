/*
 * Caches the views of one calendar date cell together with the CalendarDay bound to it. The
 * adapter binds without repeated lookups, and the click listener reads the current day from here.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;

public final class ExcursionCellViewHolder extends RecyclerView.ViewHolder {
    public final View cellView;
    public final ImageView thumbImage;
    public final TextView nameText;
    public final TextView descriptionText;
    /**
     * Set on every bind and read at click time, so it names the day the recycled cell currently
     * shows.
     */
    public CalendarDay item;

    public ExcursionCellViewHolder(final View view) {
        super(view);
        cellView = view;
        thumbImage = (ImageView) view.findViewById(R.id.excursionsThumbImageView);
        nameText = (TextView) view.findViewById(R.id.excursionsNameTextView);
        descriptionText = (TextView) view.findViewById(R.id.excursionsDescriptionTextView);
    }

    @Override
    public final String toString() {
        return super.toString() + " '" + nameText.getText();
    }
}
