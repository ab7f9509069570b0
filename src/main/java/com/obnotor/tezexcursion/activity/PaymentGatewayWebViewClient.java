package com.obnotor.tezexcursion.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.obnotor.tezexcursion.R;

/**
 * Extends the error client, so load errors are still shown once this client replaces it.
 */
final class PaymentGatewayWebViewClient extends PaymentGatewayErrorClient {

    PaymentGatewayWebViewClient(PaymentGatewayActivity context) {
        super(context);
    }

    // Catches the gateway's redirect pages and reports the payment outcome instead of loading them.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True means the WebView does not load the URL itself.
        boolean handled;
        Uri uri = Uri.parse(url);
        // Any path containing this segment counts as success, wherever it occurs in the path. An
        // opaque link such as tel: has no path and loads as any other page.
        if (String.valueOf(uri.getPath()).contains("/afterSuccess")) {
            Context context = activity;
            String message = activity.getString(R.string.paymentGatewaySuccess);
            DialogInterface.OnClickListener listener = new PaymentSuccessDialogListener(this);
            // Only the dialog's OK button sets the activity result and closes the screen.
            new AlertDialog.Builder(context).setTitle(context.getString(R.string.infoTitle)).setMessage(message).setPositiveButton("OK", listener).show();
            handled = true;
        } else if (String.valueOf(uri.getPath()).contains("/afterFailed")) {
            Context context = activity;
            String message = activity.getString(R.string.paymentGatewayFailed);
            DialogInterface.OnClickListener listener = new PaymentFailedDialogListener(this);
            new AlertDialog.Builder(context).setTitle(context.getString(R.string.errorTitle)).setMessage(message).setPositiveButton("OK", listener).show();
            handled = true;
        } else {
            // Every other page, including the gateway's own pages, loads normally.
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown for every page start and hidden again in onPageFinished.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
