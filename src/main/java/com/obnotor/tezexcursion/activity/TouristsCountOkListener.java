/*
 * Applies the tourist counts and, if applyTouristCounts succeeds, returns the order excursion to
 * the caller with RESULT_OK and closes the screen. Unlike the add listener, it sets no
 * addExcursion flag.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class TouristsCountOkListener implements View.OnClickListener {
    final TouristsCountActivity activity;

    TouristsCountOkListener(TouristsCountActivity context) {
        activity = context;
    }

    @Override
    public final void onClick(View view) {
        if (TouristsCountActivity.applyTouristCounts(activity)) {
            Intent intent = activity.getIntent();
            intent.putExtra("orderExcursion", activity.orderExcursion);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
