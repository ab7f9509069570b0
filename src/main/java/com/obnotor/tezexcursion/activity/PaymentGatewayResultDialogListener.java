package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that finishes the activity with the stored intent, without asking again.
 */
final class PaymentGatewayResultDialogListener implements DialogInterface.OnClickListener {
    final PaymentGatewayActivity activity;
    final Intent intent;

    PaymentGatewayResultDialogListener(PaymentGatewayActivity context, Intent data) {
        activity = context;
        intent = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PaymentGatewayActivity.callSuperFinishWithResult(activity, intent);
    }
}
