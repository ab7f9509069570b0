/*
 * Runs one rest-place search for the current app country's id and a query, and drives what the
 * chooser shows. onPreExecute resets the failure flag and shows only the progress bar.
 * handleException marks a failure, and handleResult sorts the places by type and then name and
 * sets a new adapter on the list. onFinally passes the flag to updateState. There is no progress
 * message or cache name, and cancelAndFinish is overridden to do nothing.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlacesContainer;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

final class RestPlacesLoadTask extends ServerTask {

    final ChooseRestPlaceActivity activity;
    private String query;
    private boolean failed;

    RestPlacesLoadTask(ChooseRestPlaceActivity activity, String query) {
        super(activity);
        this.activity = activity;
        this.query = query;
    }

    @Override
    protected Object fetchResult() {
        return serverService.searchRestPlaces(AppCountry.getCurrentCountry().getId(), query);
    }

    @Override
    protected String getProgressMessage() {
        return null;
    }

    @Override
    protected void handleResult(Object result) {
        RestPlacesContainer container = (RestPlacesContainer)result;
        if(container != null) {
            // The TreeSet both sorts the places and drops those with equal type and name. Two
            // hotels with the same name keep only the first.
            Set<RestPlaceDto> orderedSet = new TreeSet<RestPlaceDto>(new RestPlaceComparator(this));
            orderedSet.addAll(container.getRestPlaces());
            // The new adapter replaces the activity's resultAdapter, which the item click listener
            // reads to find the tapped place.
            this.activity.resultAdapter = new ChooseRestPlaceAdapter(this.activity, new ArrayList<RestPlaceDto>(orderedSet));
            this.activity.listView.setAdapter(this.activity.resultAdapter);
        }
    }

    @Override
    protected void cancelAndFinish() {}
    
    @Override
    protected String getCacheName() {
        return null;
    }

    @Override
    protected void onPreExecute() {
        // The flag is reset on each run, so a retry after a failure starts with no failure
        // recorded.
        this.failed = false;
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.problemTextView.setVisibility(View.GONE);
        this.activity.listView.setVisibility(View.GONE);
        this.activity.tryAgainButton.setVisibility(View.GONE);
    }

    @Override
    protected void onFinally() {
        // updateState receives failed, which is true only if handleException ran during this run.
        super.onFinally();
        this.activity.updateState(this.failed);
    }

    @Override
    protected void handleException(Exception ex) {
        this.failed = true;
    }
}
