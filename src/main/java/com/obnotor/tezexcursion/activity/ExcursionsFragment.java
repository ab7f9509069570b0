/*
 * Shows one tab of excursions for the rest place stored in preferences, with a progress bar, a
 * problem message and a retry button. Each time its view is created it reloads the rest place and
 * starts an ExcursionsTask. The task fills the adapter and the list, then calls updateViewState to
 * choose between the list and a message. The first fully visible row is saved across state changes
 * and restored by the task, unless the rest place changed in between. Search text reaches the
 * adapter through onQueryTextChange.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.ExcursionTypeEnum;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.helper.PreferencesHelper;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Вкладка со списком экскурсий
 */
public final class ExcursionsFragment extends RoboFragment implements SearchView.OnQueryTextListener {
    @InjectView(R.id.mainLayout)
    ViewGroup mainLayout;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    @InjectView(R.id.progressBar)
    ProgressBar progressBar;
    @InjectView(R.id.tryAgainButton)
    Button tryAgainButton;
    @InjectView(R.id.problemTextTextView)
    TextView problemTextView;

    /**
     * Set by ExcursionsTask on success and on failure. It is null until the first load finishes,
     * which the search callback and updateViewState both check.
     */
    ExcursionsAdapter adapter;
    /**
     * The row the task scrolls to after a load. Null means no scroll, so the list starts at the
     * top.
     */
    Integer lastFirstVisiblePosition;
    /**
     * The rest place used by the last load, compared with the stored one whenever the view is
     * created again.
     */
    RestPlaceDto restPlace;
    /**
     * The tab type from the arguments set by ExcursionsPagerAdapter. It stays null when there are
     * no arguments.
     */
    ExcursionTypeEnum excursionType;

    // region LifeCycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            excursionType = ((ExcursionTypeEnum) getArguments().getSerializable("excursionType"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_excursions, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An interim state: the task's onPreExecute hides the message again and shows the progress
        // bar before loading.
        updateViewState(false);

        if (savedInstanceState != null) {
            lastFirstVisiblePosition = savedInstanceState.getInt("lastFirstVisiblePosition");
        }

        tryAgainButton.setOnClickListener(new TryAgainClickListener(this));

        RestPlaceDto newRestPlace = PreferencesHelper.loadRestPlace(getActivity());
        // Only a change from an already known rest place drops the scroll position. On a first
        // view creation restPlace is still null, so a saved position is kept.
        if (restPlace != null && !restPlace.equals(newRestPlace)) {
            lastFirstVisiblePosition = null;
        }
        restPlace = newRestPlace;

        // Loads on every view creation, for example after a rotation or when the pager rebuilds
        // the page.
        new ExcursionsTask(this).execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The layout manager is set only once a load has finished, so before that nothing is
        // saved.
        if (recyclerView.getLayoutManager() != null) {
            // The cast holds because ExcursionsTask always installs a LinearLayoutManager.
            lastFirstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            outState.putInt("lastFirstVisiblePosition", lastFirstVisiblePosition);
        }
    }

    // endregion

    // region Events

    void updateViewState(boolean loadFailed) {
        // No view is bound, for example when a task finishes after the view is gone (the injected
        // views stay set then). Nothing is updated then.
        if (getView() == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // Priority order: a failed load shows the retry button. Otherwise a missing rest place,
        // then a missing or empty list, each get their own message.
        if (loadFailed) {
            problemTextView.setText(getString(R.string.cant_load_data));
            problemTextView.setVisibility(View.VISIBLE);
            tryAgainButton.setVisibility(View.VISIBLE);
        } else {
            tryAgainButton.setVisibility(View.GONE);
            if (restPlace == null) {
                problemTextView.setText(getString(R.string.excursions_no_rest_place));
                problemTextView.setVisibility(View.VISIBLE);
            } else {
                if (adapter == null || adapter.getItemCount() == 0) {
                    problemTextView.setText(getString(R.string.excursions_not_found));
                    problemTextView.setVisibility(View.VISIBLE);
                } else {
                    problemTextView.setVisibility(View.GONE);
                }
            }
        }
        mainLayout.requestLayout();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling. Filtering already
        // happens while the text is typed.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Before the first load finishes there is no adapter, so the text is not applied and false
        // is returned.
        if (adapter != null) {
            adapter.filterExcursions(newText);
            return true;
        }
        return false;
    }

    // endregion
}
