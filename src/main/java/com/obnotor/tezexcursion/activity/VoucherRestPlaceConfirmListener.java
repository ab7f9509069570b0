/*
 * Ends the voucher flow. On click it copies the hosting activity's launching intent and adds the
 * fragment's voucher id, app country id and a place built from the fragment's hotel id and name.
 * It returns this intent with RESULT_OK and finishes the activity.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;

final class VoucherRestPlaceConfirmListener implements View.OnClickListener {

    private final AppCountryVoucherFragment fragment;

    VoucherRestPlaceConfirmListener(AppCountryVoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent voucherResult = new Intent(fragment.getActivity().getIntent());
        voucherResult.putExtra("voucherId", fragment.voucherId);
        voucherResult.putExtra("appCountryId", fragment.appCountryId);
        // The place is created with the hotel type, so the caller receives it the same way as a
        // hotel picked from search.
        voucherResult.putExtra("restPlace", new RestPlaceDto(fragment.hotelId, fragment.hotelName, RestPlaceType.hotel));
        fragment.getActivity().setResult(Activity.RESULT_OK, voucherResult);
        fragment.getActivity().finish();
    }
}
