/*
 * Shared booking-test steps that seed preferences, open Main on a saved cart, fill and submit the
 * payment form, and work the latest alert dialog. openCart saves the country and a one-item cart
 * before building Main, because Main reads them at startup. pay then builds the payment screen
 * Main started, waits for the server's voucher dialog, confirms it and returns Main's next intent.
 * message, click and alert all act on the latest showing AlertDialog, so they follow whichever
 * dialog appeared last.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.activity.PaymentActivity;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.*;
import com.obnotor.tezexcursion.service.ExcursionService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import roboguice.RoboGuice;

import static org.robolectric.Shadows.shadowOf;

/** Steps the booking tests share: the app's own service, a saved country and cart, dialogs. */
final class Carts {

    /**
     * Returns the app's own injected ExcursionService, so tests fetch excursions the same way the
     * app does.
     */
    static ExcursionService service() {
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ExcursionService.class);
    }

    /** The next such weekday after today, at midnight. */
    static Date next(int dayOfWeek) {
        // The search starts from today at midnight and adds a day before each check, so the result
        // is always in the future: called on a Monday with MONDAY, it returns the Monday seven
        // days later.
        Calendar day = Calendar.getInstance();
        DateFormatter.resetTime(day);
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
        return day.getTime();
    }

    /**
     * Builds a cart item with big children and infants fixed at zero.
     */
    static OrderExcursionDto item(ExcursionDto excursion, Date day, int adults, int smallChildren) {
        OrderExcursionDto item = new OrderExcursionDto();
        item.setExcursion(excursion);
        item.setExecuteDate(day);
        item.setAdultCount(adults);
        item.setBigChildCount(0);
        item.setSmallChildCount(smallChildren);
        item.setInfantCount(0);
        // The total the tourists count screen puts on the item.
        item.setPrice(adults * excursion.getAdultPrice() + smallChildren * excursion.getSmallChildPrice());
        return item;
    }

    /** With the country and a cart of one adult on the excursion that day saved, opens Main and taps its toolbar cart. */
    static MainActivity openCart(AppCountry country, ExcursionDto excursion, Date day) {
        // The country goes both to preferences and to AppCountry's current country, so Main sees
        // the same value from either source.
        PreferencesHelper.saveAppCountryId(country.getId(), RuntimeEnvironment.getApplication());
        AppCountry.setCurrentCountry(country);
        OrderDto order = new OrderDto();
        order.getExcursions().add(item(excursion, day, 1, 0));
        PreferencesHelper.saveOrder(order, RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The cart menu item uses an action view, so the click is made on that view, and Main then
        // starts the payment screen for a result.
        MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.menu_hotlist)).performClick();
        return main;
    }

    static void fill(Activity payment, String voucher) {
        // The two arrays are paired by index; only the voucher varies, and the room, phone and
        // email are fixed valid values.
        int[] fields = {R.id.paymentVoucherEditText, R.id.paymentRoomNumberEditText, R.id.paymentPhoneEditText, R.id.paymentEmailEditText};
        String[] values = {voucher, "214", "+7 900 123 4567", "guest@example.com"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) payment.findViewById(fields[i])).setText(values[i]);
        }
        payment.findViewById(R.id.paymentPayButton).performClick();
    }

    /**
     * Opens the payment screen Main started, fills its form, pays and confirms the voucher the server
     * shows, hands the result back to Main and returns what Main starts next.
     */
    static Intent pay(MainActivity main, String voucher) throws Exception {
        // This consumes the activity Main started for a result, so it must follow a tap that
        // started the payment screen.
        Intent toPayment = shadowOf(main).getNextStartedActivityForResult().intent;
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, toPayment).setup().get();
        fill(payment, voucher);
        // The server's reply arrives asynchronously, so the wait runs until the alert's text
        // starts with "Voucher " and the code.
        AppTestCase.waitFor(() -> message().startsWith("Voucher " + voucher));
        click(DialogInterface.BUTTON_POSITIVE);
        AppTestCase.waitFor(payment::isFinishing);
        // The result code is passed as RESULT_OK, and the extras come from the payment screen's
        // own result intent.
        shadowOf(main).receiveResult(toPayment, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when the latest dialog is not an AlertDialog or is no longer showing, so a
        // dismissed dialog does not count.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    static String message() {
        // Returns an empty string when no alert is showing, so `startsWith` checks simply stay
        // false while waiting.
        return alert() == null ? "" : ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * An alert must be showing; the main looper is idled afterwards so that the click's posted
     * work, such as finishing or setting a result, runs before the caller asserts.
     */
    static void click(int button) {
        alert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
