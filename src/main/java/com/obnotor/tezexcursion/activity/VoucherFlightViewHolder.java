/*
 * Caches the flight number, departure and arrival labels of one voucher flight row, along with the
 * flight bound to it. VoucherFlightsAdapter sets the flight and fills the labels on each bind.
 */
package com.obnotor.tezexcursion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.model.VoucherFlightDto;

public final class VoucherFlightViewHolder extends RecyclerView.ViewHolder {
    public final TextView arrivalView;
    public final TextView departureView;
    public final TextView flightNumberView;
    /**
     * Reassigned on each bind, so it matches the flight at the row's current position.
     */
    public VoucherFlightDto flight;
    public final View rootView;

    public VoucherFlightViewHolder(View view) {
        super(view);
        rootView = view;
        flightNumberView = (TextView) rootView.findViewById(R.id.flightNumberTextView);
        departureView = (TextView) rootView.findViewById(R.id.departureInfoTextView);
        arrivalView = (TextView) rootView.findViewById(R.id.arrivalInfoTextView);
    }

    @Override
    public final String toString() {
        return super.toString() + " '" + flightNumberView.getText();
    }
}
