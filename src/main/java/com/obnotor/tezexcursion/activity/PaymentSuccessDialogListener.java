/*
 * Closes the payment gateway screen when the success dialog's OK button is pressed, returning the
 * launching intent with the paymentGateWaySuccess extra set to true.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PaymentSuccessDialogListener implements DialogInterface.OnClickListener {
    final PaymentGatewayWebViewClient client;

    PaymentSuccessDialogListener(PaymentGatewayWebViewClient webViewClient) {
        client = webViewClient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Working on a copy keeps the caller's extras and leaves the activity's own intent
        // unchanged.
        Intent intent = new Intent(client.activity.getIntent());
        intent.putExtra("paymentGateWaySuccess", true);
        // The boolean extra, not the result code, tells success from failure.
        client.activity.setResult(Activity.RESULT_OK, intent);
        client.activity.finish();
    }
}
