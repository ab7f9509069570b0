/*
 * Shows a short toast with the web view's error description whenever a page fails to load. It is
 * the base class that the gateway's main web client extends.
 */
package com.obnotor.tezexcursion.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PaymentGatewayErrorClient extends WebViewClient {
    final PaymentGatewayActivity activity;

    PaymentGatewayErrorClient(PaymentGatewayActivity context) {
        activity = context;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
    }
}
