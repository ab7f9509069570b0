package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.VoucherFlightDto;

import java.util.Comparator;

/**
 * Orders flights by departure date and time, earliest first.
 */
final class VoucherFlightDateComparator implements Comparator {
    final VoucherFlightsTask task;

    VoucherFlightDateComparator(VoucherFlightsTask voucherFlightsTask) {
        task = voucherFlightsTask;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        VoucherFlightDto flight1 = (VoucherFlightDto) obj1;
        VoucherFlightDto flight2 = (VoucherFlightDto) obj2;
        // Both dates must be non-null, or this throws.
        return flight1.getDepartureDateTime().compareTo(flight2.getDepartureDateTime());
    }
}
