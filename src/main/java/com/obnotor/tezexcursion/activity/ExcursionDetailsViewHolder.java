/*
 * Row holder for the excursion details list. It looks up the title and value text views once at
 * construction, so binding only has to set their text.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;

public final class ExcursionDetailsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Hides the public itemView field of RecyclerView.ViewHolder; both hold the same view.
     */
    public final View itemView;
    public final TextView titleView;
    public final TextView valueView;

    public ExcursionDetailsViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.titleView = (TextView) itemView.findViewById(R.id.excursionDetailsValue1TextView);
        this.valueView = (TextView) itemView.findViewById(R.id.excursionDetailsValue2TextView);
    }

    @Override
    public String toString() {
        // Adds the current title text to the default description.
        return super.toString() + " '" + titleView.getText();
    }
}
