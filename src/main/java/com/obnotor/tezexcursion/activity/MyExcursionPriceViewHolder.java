/*
 * Holds one row of the excursion price list: an age label and a price text found once in the
 * inflated layout, plus the adapter that created it.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;

public final class MyExcursionPriceViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public final TextView priceText;
    public final TextView ageText;

    public MyExcursionPriceViewHolder(final MyExcursionPricesAdapter _adapter, View view) {
        super(view);
        adapter = _adapter;
        rootView = view;
        ageText = (TextView) view.findViewById(R.id.ageTextView);
        priceText = (TextView) view.findViewById(R.id.priceTextView);
    }

    @Override
    public String toString() {
        return super.toString() + " '" + ageText.getText();
    }

    /**
     * Final, so it must be assigned in the constructor.
     */
    final MyExcursionPricesAdapter adapter;
}
