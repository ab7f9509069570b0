/*
 * Loads the excursions of one ExcursionsFragment tab from the server and installs them in its
 * RecyclerView. Before loading it shows the progress bar and hides the error views. On success it
 * sorts the excursions by name and builds a new adapter; on an exception it installs an empty
 * adapter and records the failure. In both cases it sets a linear layout manager and restores the
 * saved row, and onFinally lets the fragment choose what to show.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.common.DividerItemDecoration;
import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.ExcursionsContainer;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

final class ExcursionsTask extends ServerTask {

    final ExcursionsFragment fragment;

    /**
     * Reset to false in onPreExecute, set to true only by handleException, and read in onFinally.
     */
    private Boolean loadFailed;

    ExcursionsTask(ExcursionsFragment _fragment) {
        // The fragment must be attached to a BaseActivity, or this cast fails.
        super((BaseActivity) _fragment.getActivity());

        fragment = _fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        loadFailed = false;
        fragment.tryAgainButton.setVisibility(View.GONE);
        fragment.problemTextView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void handleResult(Object _result) {
        ExcursionsContainer data = (ExcursionsContainer) _result;
        // With null data, or once the fragment's view is gone (its pages were rebuilt while this
        // task ran), the current adapter and list are left as they are.
        if (data != null && fragment.getView() != null) {
            // Сортируем экскурсии по названию
            Set<ExcursionDto> sortedData = new TreeSet<>(new ExcursionNameComparator(this));
            // Sorting by name alone means that among excursions with equal names only the first
            // one added is kept.
            sortedData.addAll(data.getExcursions());

            // A new adapter replaces any old one, which also drops a search filter typed earlier.
            fragment.adapter = new ExcursionsAdapter(fragment.getActivity(), new ArrayList<>(sortedData));
            if (fragment.recyclerView.getAdapter() == null) // one divider, added with the first adapter
                fragment.recyclerView.addItemDecoration(new DividerItemDecoration(fragment.getActivity()));
            // A new layout manager starts at the top, so the saved row has to be scrolled to again
            // below.
            fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.recyclerView.getContext()));
            fragment.recyclerView.setAdapter(fragment.adapter);
            if (fragment.lastFirstVisiblePosition != null) {
                fragment.recyclerView.getLayoutManager().scrollToPosition(fragment.lastFirstVisiblePosition);
            }
        }
    }

    @Override
    protected void handleException(Exception e) {
        loadFailed = true;
        // An empty adapter clears the old rows and still gives updateViewState an item count.
        // Together with loadFailed, this makes the retry button appear.
        fragment.adapter = new ExcursionsAdapter(fragment.getActivity(), new ArrayList<ExcursionDto>());
        if (fragment.recyclerView.getAdapter() == null)
            fragment.recyclerView.addItemDecoration(new DividerItemDecoration(fragment.getActivity()));
        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.recyclerView.getContext()));
        fragment.recyclerView.setAdapter(fragment.adapter);
        if (fragment.lastFirstVisiblePosition != null) {
            fragment.recyclerView.getLayoutManager().scrollToPosition(fragment.lastFirstVisiblePosition);
        }
    }

    @Override
    protected Object fetchResult() {
        // Egypt uses its own call keyed only by rest place. Other countries also pass the tab
        // type.
        if (AppCountry.isEgypt()) {
            return serverService.getEgyptExcursions(fragment.restPlace);
        } else {
            return serverService.getExcursionsByRestPlaceAndType(fragment.excursionType, fragment.restPlace);
        }
    }

    @Override
    protected String getProgressMessage() {
        return null;
    }

    @Override
    protected void onFinally() {
        super.onFinally();

        // Passes the outcome of this run to the fragment.
        fragment.updateViewState(loadFailed);
    }

    @Override
    protected String getCacheName() {
        // Example: a normal tab for a rest place with id 5 and a type whose text is T gives
        // "ExcursionsFragment.ExcursionsTasknormal5T". Without a rest place the name ends in
        // "null".
        return new StringBuilder("ExcursionsFragment.ExcursionsTask")
            .append(fragment.excursionType)
            .append(fragment.restPlace != null ? fragment.restPlace.getId() + fragment.restPlace.getType().toString() : "null")
            .toString();
    }

    @Override
    protected void cancelAndFinish() {
    }

}
