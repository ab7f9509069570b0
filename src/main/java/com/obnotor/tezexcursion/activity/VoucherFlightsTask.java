/*
 * Loads the flights for the voucher code held by the voucher fragment and shows them sorted by
 * departure. onPreExecute resets the failure state, hides the problem views and shows the progress
 * bar. handleException records a failure and shows an empty list, and onFinally passes the failure
 * flag and any server error to the fragment. A result for a non-empty code also reports the
 * voucher's country and hotel to the fragment's selection listener.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

import com.obnotor.tezexcursion.common.ActivityHost;
import com.obnotor.tezexcursion.common.ServerTask;
import com.obnotor.tezexcursion.errors.ResultErrorException;
import com.obnotor.tezexcursion.helper.StringUtils;
import com.obnotor.tezexcursion.model.ResultError;
import com.obnotor.tezexcursion.model.VoucherFlightDto;
import com.obnotor.tezexcursion.model.VoucherFlightsContainer;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

final class VoucherFlightsTask extends ServerTask {
    private ResultError error;
    private Boolean failed;
    final VoucherFragment fragment;

    public VoucherFlightsTask(VoucherFragment fragment) {
        super((ActivityHost) fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected final void cancelAndFinish() {
    }

    @Override
    protected final void handleResult(Object result) {
        VoucherFlightsContainer container = (VoucherFlightsContainer) result;
        if (container != null) {
            // Sorting goes through a TreeSet, so two flights that leave at the same moment
            // collapse into one.
            Set<VoucherFlightDto> data = new TreeSet(new VoucherFlightDateComparator(this));
            data.addAll(container.getFlights());
            VoucherFragment.showFlights(fragment, data);
            // Skipped for an empty code, whose result is a new container without country or hotel
            // data.
            if (StringUtils.isNotEmpty(fragment.voucherCode) && fragment.actionListener != null) {
                fragment.actionListener.onVoucherSelected(fragment.voucherCode, container.getCountryId(), container.getCountryName(), container.getHotelId(), container.getHotelName());
            }
        }
    }

    @Override
    protected final Object fetchResult() {
        // An empty code never reaches the server; a new empty container is returned and shown
        // instead.
        return StringUtils.isNotEmpty(fragment.voucherCode) ? serverService.getVoucherFlights(fragment.voucherCode) : new VoucherFlightsContainer();
    }

    @Override
    protected final String getProgressMessage() {
        // No message is supplied; the fragment's progress bar, shown in onPreExecute, marks the
        // load.
        return null;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Cleared before each run so that onFinally reports only this load's outcome.
        failed = false;
        error = null;
        fragment.problemButton.setVisibility(View.GONE);
        fragment.problemTextView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void handleException(Exception e) {
        failed = true;
        // Only a ResultErrorException that carries an error keeps it; any other failure is
        // reported as failed with a null error.
        if ((e instanceof ResultErrorException) && ((ResultErrorException) e).getError() != null) {
            error = ((ResultErrorException) e).getError();
        }
        // An empty list replaces whatever flights were showing.
        VoucherFragment.showFlights(fragment, new ArrayList());
    }

    @Override
    protected final void onFinally() {
        super.onFinally();
        VoucherFragment.showLoadResult(fragment, this.failed, this.error);
    }

    @Override
    protected final String getCacheName() {
        // The voucher code is part of the cache name, so results for different codes are kept
        // apart.
        return "VoucherActivity.VoucherFlightsTask" + fragment.voucherCode;
    }
}
