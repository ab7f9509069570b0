package com.obnotor.tezexcursion.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * OK handler for the payment success dialog.
 */
final class PaymentSuccessDialogListener implements DialogInterface.OnClickListener {
    final PaymentGatewayWebViewClient client;

    PaymentSuccessDialogListener(PaymentGatewayWebViewClient webViewClient) {
        client = webViewClient;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Copies the launching intent so the caller gets its original extras back with the
        // outcome.
        Intent intent = new Intent(client.activity.getIntent());
        intent.putExtra("paymentGateWaySuccess", true);
        // -1 is RESULT_OK; the boolean extra, not the result code, tells success from failure.
        client.activity.setResult(-1, intent);
        client.activity.finish();
    }
}
