/*
 * Accepts the tourist counts and closes the screen with the order excursion and an addExcursion
 * flag set to true. This happens only when applyTouristCounts accepts the counts; otherwise the
 * screen stays open.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class TouristsCountAddListener implements View.OnClickListener {
    final TouristsCountActivity activity;

    TouristsCountAddListener(TouristsCountActivity context) {
        activity = context;
    }

    @Override
    public final void onClick(View view) {
        if (TouristsCountActivity.applyTouristCounts(activity)) {
            // The activity's own intent is changed and returned, so its original extras go back to
            // the caller as well.
            Intent intent = activity.getIntent();
            intent.putExtra("orderExcursion", activity.orderExcursion);
            intent.putExtra("addExcursion", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
