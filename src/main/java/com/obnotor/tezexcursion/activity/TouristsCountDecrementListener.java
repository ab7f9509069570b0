/*
 * Lowers one age category's count by one, never below zero. It then refreshes that row's count
 * label and the activity's total price.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.TouristCountAge;

final class TouristsCountDecrementListener implements View.OnClickListener {
    final TouristsCountAdapter adapter;
    final TouristCountAge age;
    final TouristCountViewHolder holder;

    TouristsCountDecrementListener(TouristsCountAdapter adapter, TouristCountAge age, TouristCountViewHolder holder) {
        this.adapter = adapter;
        this.age = age;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // At zero the click is ignored, so neither the label nor the total is touched.
        if (age.getCount() > 0) {
            age.setCount(age.getCount() - 1);
            DialogUtils.setTextIfNotNull(holder.countView, age.getCount());
            adapter.activity.updateTotalPrice();
        }
    }
}
