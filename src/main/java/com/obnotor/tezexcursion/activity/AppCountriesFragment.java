/*
 * Shows every AppCountry from the static AppCountry.allCountries map as a vertical,
 * divider-separated RecyclerView list through a CountryListAdapter. The list is built each time
 * the view is created, after RoboGuice has injected the RecyclerView. The adapter therefore
 * reflects the map's contents at that moment.
 */
package com.obnotor.tezexcursion.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.DividerItemDecoration;
import com.obnotor.tezexcursion.model.AppCountry;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Countries fragment
 */
public final class AppCountriesFragment extends RoboFragment {

    /**
     * Injected by RoboGuice from the inflated layout, and null until the super call in
     * onViewCreated has run.
     */
    @InjectView(R.id.recyclerView)
    RecyclerView countriesRecyclerView;

    private CountryListAdapter countriesAdapter;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_countries, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Copies the map's values in its key-iteration order. The adapter receives a further copy,
        // so later changes to countryList do not reach it.
        List<AppCountry> countryList = new ArrayList<>();
        for (final Long id : AppCountry.allCountries.keySet()) {
            countryList.add(AppCountry.allCountries.get(id));
        }

        countriesAdapter = new CountryListAdapter(getActivity(), new ArrayList<>(countryList));

        countriesRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));

        countriesRecyclerView.setLayoutManager(new LinearLayoutManager(countriesRecyclerView.getContext()));

        countriesRecyclerView.setAdapter(countriesAdapter);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
