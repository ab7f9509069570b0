/*
 * Maps navigation drawer item identifiers to MainActivity actions: close the drawer, open my
 * excursions, enter a voucher, check out, or change the country. The voucher and country screens
 * are started for a result with their own request codes, and every identifier returns true.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;

final class MainDrawerListener implements Drawer.OnDrawerItemClickListener {

    final MainActivity activity;

    MainDrawerListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {
        switch (drawerItem.getIdentifier()) {
            case 0:
                activity.drawer.closeDrawer();
                break;
            case 1:
                activity.startActivity(new Intent(activity, MyExcursionsActivity.class));
                break;
            case 2:
                // Ввод ваучера
                activity.startActivityForResult(new Intent(activity, VoucherActivity.class), 11);
                break;
            case 3:
                activity.checkout();
                break;
            case 4:
                // Изменить страну
                Intent intent = new Intent(activity, ChooseAppCountryActivity.class);
                intent.putExtra("hideVoucher", true);
                activity.startActivityForResult(intent, 10);
                break;
            default:
                // Unknown identifiers do nothing but still return true.
                break;
        }
        return true;
    }

}
