/*
 * Starts a new flights load for the fragment's current voucher code on each tap, without
 * cancelling a load that is already running.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

final class VoucherFragmentLoadListener implements View.OnClickListener {
    final VoucherFragment fragment;

    VoucherFragmentLoadListener(VoucherFragment voucherFragment) {
        fragment = voucherFragment;
    }

    @Override
    public final void onClick(View v) {
        new VoucherFlightsTask(fragment).execute();
    }
}
