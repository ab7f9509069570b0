/*
 * Sends a click on the main action view to MainActivity, which opens the rest place chooser.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

final class MainActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActionClickListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.openChooseRestPlace();
    }

}
