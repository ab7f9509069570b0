/*
 * Opens the voucher screen from MyExcursionsActivity on click, started the same way as
 * MyExcursionsVoucherClickListener and without a result.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.view.View;

final class MyExcursionsVoucherTapListener implements View.OnClickListener {

    final MyExcursionsActivity activity;

    MyExcursionsVoucherTapListener(MyExcursionsActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VoucherActivity.class));
    }

}
