/*
 * Hosts the payment web form for an order in a JavaScript-enabled WebView, loaded from serverUrl
 * plus /payment/form.html with the order's tour order id. finishWithResult is overridden to ask
 * for confirmation first. The positive dialog listener receives the result intent and can finish
 * for real through callSuperFinishWithResult. That path reaches the base implementation without
 * looping back into the dialog.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obnotor.tezexcursion.R;
import com.obnotor.tezexcursion.common.BaseActivity;
import com.obnotor.tezexcursion.helper.DialogUtils;
import com.obnotor.tezexcursion.model.OrderDto;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_payment_gateway)
public class PaymentGatewayActivity extends BaseActivity {

    @InjectExtra("order")
    OrderDto order;

    @InjectView(R.id.webview)
    WebView webView;

    @InjectView(R.id.progressBar)
    ProgressBar progressBar;

    @InjectResource(R.string.serverUrl)
    String serverUrl;

    /**
     * Finishes the activity without asking for confirmation.
     */
    static void callSuperFinishWithResult(final PaymentGatewayActivity activity, final Intent resultIntent) {
        // Goes through the private bridge because a static method cannot call super. Calling
        // finishWithResult here would show the confirmation dialog again.
        activity.superFinishWithResult(resultIntent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupToolbar();

        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new PaymentGatewayChromeClient(this));

        webView.setWebViewClient(new PaymentGatewayErrorClient(this));

        webView.setWebViewClient(new PaymentGatewayWebViewClient(this));

        webView.loadUrl(serverUrl + "/payment/form.html?orderId=" + order.getTourOrderId());
    }

    /**
     * The empty override replaces the base class's cart-menu setup, so this screen gets none.
     */
    @Override
    protected final void setupCartMenu(final Menu menu) {
        //do nothing
    }

    @Override
    protected final void finishWithResult(final Intent resultIntent) {
        //show alert
        DialogUtils.showConfirmDialog(this, this.getString(R.string.paymentGatewayBackPressedConfirm),
                new PaymentGatewayResultDialogListener(this, resultIntent),
                new PaymentGatewayEmptyDialogListener(this));
    }

    private void superFinishWithResult(final Intent resultIntent) {
        super.finishWithResult(resultIntent);
    }

}
