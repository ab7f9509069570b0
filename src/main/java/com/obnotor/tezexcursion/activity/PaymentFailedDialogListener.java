/*
 * Closes the payment gateway screen when the failure dialog's OK button is pressed. The result
 * code is RESULT_OK, and the paymentGateWaySuccess extra is false, so the caller tells the outcome
 * from the extra.
 */
package com.obnotor.tezexcursion.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PaymentFailedDialogListener implements DialogInterface.OnClickListener {
    final PaymentGatewayWebViewClient client;

    PaymentFailedDialogListener(PaymentGatewayWebViewClient webViewClient) {
        client = webViewClient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Copying the launching intent sends its extras back to the caller together with the flag.
        Intent intent = new Intent(client.activity.getIntent());
        intent.putExtra("paymentGateWaySuccess", false);
        client.activity.setResult(Activity.RESULT_OK, intent);
        client.activity.finish();
    }
}
