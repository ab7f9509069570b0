/*
 * Passes the web view's page-load progress, from 0 to 100, to the gateway activity's progress bar.
 */
package com.obnotor.tezexcursion.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PaymentGatewayChromeClient extends WebChromeClient {
    final PaymentGatewayActivity activity;

    PaymentGatewayChromeClient(PaymentGatewayActivity context) {
        activity = context;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
