/*
 * Orders voucher flights by departure date and time, earliest first, for the sorted set that the
 * flights task builds.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.VoucherFlightDto;

import java.util.Comparator;

final class VoucherFlightDateComparator implements Comparator {
    final VoucherFlightsTask task;

    VoucherFlightDateComparator(VoucherFlightsTask voucherFlightsTask) {
        task = voucherFlightsTask;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        VoucherFlightDto flight1 = (VoucherFlightDto) o1;
        VoucherFlightDto flight2 = (VoucherFlightDto) o2;
        // Returning 0 for equal departure times makes a TreeSet treat two such flights as one and
        // keep only the first one added.
        return flight1.getDepartureDateTime().compareTo(flight2.getDepartureDateTime());
    }
}
