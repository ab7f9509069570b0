/*
 * Opens the voucher screen from MyExcursionsActivity on click. It is started without asking for a
 * result, so nothing comes back to the list.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.view.View;

final class MyExcursionsVoucherClickListener implements View.OnClickListener {

    final MyExcursionsActivity activity;

    MyExcursionsVoucherClickListener(MyExcursionsActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VoucherActivity.class));
    }

}
