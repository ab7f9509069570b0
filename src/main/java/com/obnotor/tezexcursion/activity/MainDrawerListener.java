package com.obnotor.tezexcursion.activity;

import android.content.Intent;

import com.mikepenz.materialdrawer.d_2;

/**
 * Handles drawer item clicks, chosen by the item's identifier 0 to 4.
 */
final class MainDrawerListener implements d_2 {

    final MainActivity activity;

    MainDrawerListener(MainActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean a(com.mikepenz.materialdrawer.d.a.c drawerItem) {
        switch (drawerItem.a()) {
            case 0:
                activity.drawer.a();
                break;
            case 1:
                activity.startActivity(new Intent(activity, MyExcursionsActivity.class));
                break;
            // Request code 11 marks the voucher screen's result. The change-country screen below
            // uses 10.
            case 2:
                // Ввод ваучера
                activity.startActivityForResult(new Intent(activity, VoucherActivity.class), 11);
                break;
            case 3:
                activity.showHelp();
                break;
            case 4:
                // Изменить страну
                Intent intent = new Intent(activity, ChooseAppCountryActivity.class);
                // The country screen is opened here with its voucher option hidden.
                intent.putExtra("hideVoucher", true);
                activity.startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
        // Returns true for every item, including unknown identifiers.
        return true;
    }

}
