/*
 * Shows a fixed copy of voucher flights as rows. Each row has a flight number line worded by
 * direction, plus departure and arrival lines giving the airport name and formatted time. The
 * theme's selectable background is resolved once in the constructor and applied to each newly
 * inflated row, which gives rows touch feedback. Binding stores the flight on its holder before
 * filling in the text.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.model.VoucherFlightDto;

import java.util.ArrayList;
import java.util.List;

public final class VoucherFlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int backgroundResId;
    private Context context;
    private List<VoucherFlightDto> flights;
    private final TypedValue typedValue = new TypedValue();

    @Override
    public final int getItemCount() {
        return flights.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoucherFlightViewHolder flightViewHolder = (VoucherFlightViewHolder) holder;
        flightViewHolder.flight = flights.get(position);
        VoucherFlightDto flight = flightViewHolder.flight;
        // getToResort chooses the outbound or return wording for the flight number line.
        if (flight.getToResort()) {
            flightViewHolder.flightNumberView.setText(context.getString(R.string.voucher_flights_to_resort_flight_number, flight.getFlightNumber()));
        } else {
            flightViewHolder.flightNumberView.setText(context.getString(R.string.voucher_flights_from_resort_flight_number, flight.getFlightNumber()));
        }
        flightViewHolder.departureView.setText(context.getString(R.string.voucher_flights_departure_info, flight.getDepartureAirportName(), DateFormatter.formatDateTime(flight.getDepartureDateTime())));
        flightViewHolder.arrivalView.setText(context.getString(R.string.voucher_flights_arrival_info, flight.getArrivalAirportName() , DateFormatter.formatDateTime(flight.getArrivalDateTime())));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_voucher_flights, parent, false);
        // The background is set when the row is created, not on bind, because it does not depend
        // on the flight.
        view.setBackgroundResource(backgroundResId);
        return new VoucherFlightViewHolder(view);
    }

    public VoucherFlightsAdapter(Context aContext, List<VoucherFlightDto> aFlights) {
        context = aContext;
        // With resolveRefs true, attribute references are followed to the final resource id. If
        // the theme lacks the attribute, resourceId stays 0, and setBackgroundResource(0) removes
        // the background.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        backgroundResId = typedValue.resourceId;
        // The copy keeps the item count and positions stable even if the caller's list changes.
        flights = new ArrayList(aFlights);
    }
}
