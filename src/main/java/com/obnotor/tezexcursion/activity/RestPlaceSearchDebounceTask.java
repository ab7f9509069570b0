/*
 * Timer task that starts a place search for its query when it fires. It cancels the activity's
 * search timer, cancels any search still running, and then starts a new RestPlacesLoadTask that it
 * stores on the activity.
 */
package com.obnotor.tezexcursion.activity;

import java.util.TimerTask;

final class RestPlaceSearchDebounceTask extends TimerTask {
    
    private final ChooseRestPlaceActivity activity;
    private String query;

    public RestPlaceSearchDebounceTask(ChooseRestPlaceActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        // Timer.cancel discards every task still scheduled on that timer.
        this.activity.searchTimer.cancel();
        if(this.activity.restPlacesLoadTask != null) {
            this.activity.restPlacesLoadTask.cancel(true);
        }
        this.activity.restPlacesLoadTask = new RestPlacesLoadTask(this.activity, this.query);
        this.activity.restPlacesLoadTask.execute();
    }
}
