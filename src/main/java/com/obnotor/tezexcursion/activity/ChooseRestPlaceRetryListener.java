/*
 * Retry button handler for the place chooser: a click runs the search again through the activity's
 * scheduleSearch.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

final class ChooseRestPlaceRetryListener implements View.OnClickListener { 

    private final ChooseRestPlaceActivity activity;

    ChooseRestPlaceRetryListener(ChooseRestPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scheduleSearch();
    }
}
