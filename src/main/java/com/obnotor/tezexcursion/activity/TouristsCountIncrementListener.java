/*
 * Raises one age category's count by one, up to a limit of 99. It then refreshes that row's count
 * label and the activity's total price.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.TouristCountAge;

final class TouristsCountIncrementListener implements View.OnClickListener {
    final TouristsCountAdapter adapter;
    final TouristCountAge age;
    final TouristCountViewHolder holder;

    TouristsCountIncrementListener(TouristsCountAdapter adapter, TouristCountAge age, TouristCountViewHolder holder) {
        this.adapter = adapter;
        this.age = age;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // A count of 98 becomes 99, and further taps do nothing, which keeps the count to two
        // digits.
        if (age.getCount() < 99) {
            age.setCount(age.getCount() + 1);
            DialogUtils.setTextIfNotNull(holder.countView, age.getCount());
            adapter.activity.updateTotalPrice();
        }
    }
}
