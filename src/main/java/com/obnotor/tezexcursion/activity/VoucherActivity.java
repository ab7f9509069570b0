/*
 * Hosts VoucherFragment from its layout and receives its voucher selections, saving the chosen
 * voucher id through PreferencesHelper. A request to leave first takes the fragment out of edit
 * mode. Only a request made while not editing finishes the activity.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.os.Bundle;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;

public class VoucherActivity extends BaseActivity implements VoucherSelectionListener {

    private VoucherFragment voucherFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voucher);

        // The fragment is declared in the layout, so it can be found only after setContentView.
        voucherFragment = (VoucherFragment) getSupportFragmentManager().findFragmentById(R.id.voucherFragment);
        voucherFragment.setActionListener(this);

        setupToolbar();
    }

    @Override
    protected final void finishWithResult(final Intent resultIntent) {
        // The edit field's enabled state serves as the edit-mode flag that setEditMode sets.
        if (voucherFragment.voucherEditText.isEnabled()) {
            voucherFragment.setEditMode(false);
        } else {
            super.finishWithResult(resultIntent);
        }
    }

    @Override
    public final void onVoucherSelected(final String voucherId, final Long appCountryId,
                                        final String countryName, final Long hotelId,
                                        final String hotelName) {
        PreferencesHelper.saveVoucher(voucherId, this);
    }

}
