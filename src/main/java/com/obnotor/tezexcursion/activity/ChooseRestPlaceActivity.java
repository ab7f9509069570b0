/*
 * Search screen for picking a rest place. Each change to the query text restarts a one-second
 * timer; when it fires, a RestPlaceSearchDebounceTask runs with the query text taken at scheduling
 * time. updateState chooses what the list area shows from the query, the adapter's row count and
 * whether loading failed. List clicks and the retry button are handled by separate listener
 * classes that hold this activity, and returnRestPlace ends the screen with the chosen place.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.StringUtils;

import java.util.Timer;

import roboguice.inject.InjectView;

public class ChooseRestPlaceActivity extends BaseActivity {

    @InjectView(R.id.listView) ListView listView;

    @InjectView(R.id.mainLayout) ViewGroup mainLayout;
    @InjectView(R.id.problemTextView) TextView problemTextView;
    @InjectView(R.id.progressBar) ProgressBar progressBar;
    @InjectView(R.id.tryAgainButton) Button tryAgainButton;

    RestPlacesLoadTask restPlacesLoadTask;
    ChooseRestPlaceAdapter resultAdapter;

    private SearchView searchView;

    /**
     * Replaced on every query change, and a task still waiting in the old timer is discarded
     * before it fires.
     */
    Timer searchTimer;
    private RestPlaceSearchDebounceTask searchTask;

    // Hides the keyboard and returns the chosen place to the caller.
    final void returnRestPlace(Intent data) {
        // The keyboard can be hidden only while some view has focus, because its window token is
        // needed.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_rest_place);

        setupToolbar();

        listView.setOnItemClickListener(new ChooseRestPlaceItemClickListener(this));
        tryAgainButton.setOnClickListener(new ChooseRestPlaceRetryListener(this));

        // The search view does not exist yet at this point, so this call always shows the prompt
        // to type a query.
        updateState(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        if (searchItem != null) {
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            if (searchView != null) {
                // The search field stays expanded and takes focus as soon as the menu is built.
                searchView.setIconifiedByDefault(false);
                searchView.setQueryHint(getString(R.string.searchNameQueryHint));
                searchView.setOnQueryTextListener(this);
                searchView.requestFocus();
            }
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only text changes start a search; submit returns false and does nothing, so the view
        // keeps its default handling.
        scheduleSearch();

        return false;
    }

    final void scheduleSearch() {
        if (searchTimer != null) {
            // Cancelling the old timer drops its pending task, so typing "abc" quickly produces
            // one search for "abc" instead of three.
            searchTimer.cancel();
        }

        // A fresh Timer is needed because a cancelled Timer rejects new tasks; a null query is
        // passed to the task as an empty string.
        searchTimer = new Timer();
        searchTask = new RestPlaceSearchDebounceTask(this, searchView.getQuery() != null ? searchView.getQuery().toString() : "");
        searchTimer.schedule(searchTask, 1000);
    }

    final void updateState(boolean taskFailed) {
        // The progress bar is hidden and the list shown on every call; the branches below choose
        // only the message and the retry button.
        progressBar.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);

        // An empty query, or a search view not yet created, overrides every other case, including
        // a failed load.
        if (searchView == null || !StringUtils.isNotEmpty(searchView.getQuery())) {
            tryAgainButton.setVisibility(View.GONE);
            problemTextView.setVisibility(View.VISIBLE);
            problemTextView.setText(R.string.rest_places_search_str_empty);

        } else if (resultAdapter != null && resultAdapter.getCount() > 0) {
            // With at least one result, both the message and the retry button are hidden.
            tryAgainButton.setVisibility(View.GONE);
            problemTextView.setVisibility(View.GONE);
        } else {
            problemTextView.setVisibility(View.VISIBLE);
            // Retry is offered only after a failed load; a successful search with no rows shows
            // the not-found text instead.
            if (taskFailed) {
                problemTextView.setText(getString(R.string.cant_load_data));
                tryAgainButton.setVisibility(View.VISIBLE);
            } else {
                tryAgainButton.setVisibility(View.GONE);
                problemTextView.setText(getString(R.string.rest_places_not_found));
            }
        }

        // Re-lays out the container so the visibility changes above take effect together.
        mainLayout.requestLayout();
    }
}
