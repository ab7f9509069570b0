/*
 * Calls the hotline number of the order held by a PaymentAtGuideActivity when the clicked view is
 * tapped. It builds a tel: URI from that number and starts the call only when the CALL_PHONE
 * permission is held.
 */
package com.obnotor.tezexcursion.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obnotor.tezexcursion.helper.DeviceUtils;

/**
 * Click handler that places a direct call to the order's hotline phone.
 */
final class HotLinePhoneClickListener implements View.OnClickListener {
    /**
     * The number is read from this activity's order at click time, not when the listener is made.
     */
    final PaymentAtGuideActivity activity;

    HotLinePhoneClickListener(PaymentAtGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + activity.order.getHotlinePhone()));
        // Without CALL_PHONE granted, the click does nothing, as for a guide's phone.
        if (DeviceUtils.hasPermission(activity, Manifest.permission.CALL_PHONE)) {
            activity.startActivity(intent);
        }
    }
}
