/*
 * Holds the flag image, name label and root view of one country list row, looked up by id once
 * when the row is inflated, plus the country that binding code attaches to it.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.AppCountry;

public final class AppCountryViewHolder extends RecyclerView.ViewHolder {
    public final ImageView flagView;
    public final TextView nameView;
    public final View rootView;
    /**
     * Not final and not set here, so it stays null until the code that binds the row assigns it.
     */
    public AppCountry country;

    public AppCountryViewHolder(View view) {
        super(view);
        rootView = view;
        flagView = (ImageView) view.findViewById(R.id.flagImageView);
        nameView = (TextView) view.findViewById(R.id.nameTextView);
    }

    @Override
    public final String toString() {
        // Adds the displayed country name to the default holder description when the holder is
        // printed.
        return super.toString() + " '" + nameView.getText();
    }
}
