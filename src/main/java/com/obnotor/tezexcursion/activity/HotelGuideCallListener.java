/*
 * Places a phone call to a hotel guide when the guide's row is tapped. It starts the call intent
 * through the owning adapter's context only if the CALL_PHONE permission is granted; without it,
 * the tap does nothing.
 */
package com.obnotor.tezexcursion.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obnotor.tezexcursion.helper.DeviceUtils;
import com.obnotor.tezexcursion.model.HotelGuideDto;

final class HotelGuideCallListener implements View.OnClickListener {
    final HotelGuideDto guide;
    final HotelGuideAdapter owner;

    HotelGuideCallListener(HotelGuideAdapter owner, HotelGuideDto guideDto) {
        this.owner = owner;
        guide = guideDto;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // ACTION_CALL with a tel: URI dials the number directly instead of opening the dialer.
        intent.setData(Uri.parse("tel:" + guide.getPhone()));
        if (DeviceUtils.hasPermission(owner.context, Manifest.permission.CALL_PHONE)) {
            owner.context.startActivity(intent);
        }
    }
}
