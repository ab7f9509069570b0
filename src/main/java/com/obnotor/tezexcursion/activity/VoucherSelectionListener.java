/*
 * A callback through which the voucher fragment reports a chosen voucher together with its country
 * and hotel ids and names.
 */
package com.obnotor.tezexcursion.activity;

public interface VoucherSelectionListener {
    void onVoucherSelected(String voucherId, Long appCountryId, String countryName, Long hotelId, String hotelName);
}
