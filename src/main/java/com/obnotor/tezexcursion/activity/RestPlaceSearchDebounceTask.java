package com.obnotor.tezexcursion.activity;

import java.util.TimerTask;

/**
 * Starts the search once the debounce delay passes without newer input.
 */
final class RestPlaceSearchDebounceTask extends TimerTask {
    
    private final ChooseRestPlaceActivity activity;
    private String query;

    public RestPlaceSearchDebounceTask(ChooseRestPlaceActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void run() {
        // Cancelling the timer stops any further tasks scheduled on it.
        this.activity.searchTimer.cancel();
        if(this.activity.placeList != null) {
            // A running search is cancelled so an older result cannot replace a newer one.
            this.activity.placeList.cancel(true);
        }
        this.activity.placeList = new RestPlacesLoadTask(this.activity, this.query);
        this.activity.placeList.execute();
    }
}
