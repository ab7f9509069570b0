/*
 * A dialog button handler that does nothing, so the dialog simply closes and the gateway activity
 * stays open.
 */
package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;

final class PaymentGatewayEmptyDialogListener implements DialogInterface.OnClickListener {
    final PaymentGatewayActivity activity;

    PaymentGatewayEmptyDialogListener(PaymentGatewayActivity context) {
        activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
