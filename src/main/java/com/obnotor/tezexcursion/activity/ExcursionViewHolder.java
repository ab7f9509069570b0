/*
 * Holds the views of one excursion list row, found once in the inflated layout so
 * ExcursionsAdapter can fill them on each bind without looking them up again, plus the excursion
 * bound last, which the row's click listener reads.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.ExcursionDto;

public final class ExcursionViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final ImageView thumbImageView;
    public final TextView nameText;
    public final TextView descriptionText;
    public final TextView priceText;

    /**
     * Set by ExcursionsAdapter.onBindViewHolder on every bind, and null before the first bind.
     */
    public ExcursionDto excursion;

    public ExcursionViewHolder(View view) {
        super(view);
        rootView = view;
        thumbImageView = (ImageView) view.findViewById(R.id.excursionsThumbImageView);
        nameText = (TextView) view.findViewById(R.id.excursionsNameTextView);
        descriptionText = (TextView) view.findViewById(R.id.excursionsDescriptionTextView);
        priceText = (TextView) view.findViewById(R.id.excursionsPriceTextView);
    }

    @Override
    public String toString() {
        // Adds the shown name to the default text, which helps when reading debug output.
        return super.toString() + " '" + nameText.getText();
    }
}
