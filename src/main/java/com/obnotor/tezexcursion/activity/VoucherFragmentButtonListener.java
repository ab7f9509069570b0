/*
 * Toggles the voucher field. If the field is editable, it saves the typed code, locks the field
 * and starts loading flights; if it is locked, it unlocks the field for editing.
 */
package com.obnotor.tezexcursion.activity;

import android.view.View;

final class VoucherFragmentButtonListener implements View.OnClickListener {
    final VoucherFragment fragment;

    VoucherFragmentButtonListener(VoucherFragment voucherFragment) {
        fragment = voucherFragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.voucherEditText.isEnabled()) {
            fragment.voucherCode = fragment.voucherEditText.getText().toString();
            fragment.setEditMode(false);
            fragment.startLoading();
            return;
        }
        fragment.setEditMode(true);
    }
}
