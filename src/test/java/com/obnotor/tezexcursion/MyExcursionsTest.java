/*
 * Tests the my-excursions screens for a saved voucher. It first checks the problem states for no
 * voucher, a failed load and a voucher without bookings, then the list of a real booking and its
 * price breakdown. The booking is made directly through Carts.service, so the server holds two
 * excursions under voucher 100004 before any screen opens. text joins the texts of several views
 * with spaces, and every assert compares that form.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.*;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyExcursionsTest extends AppTestCase {

    @Test
    public void myExcursionsListsTheVouchersBookingsNewestFirst() throws Exception {
        AppCountry.setCurrentCountry(AppCountry.ANDORRA);
        // Two excursions booked in one order (so with the server's discount) under voucher 100004.
        RestPlaceDto hotel = new RestPlaceDto(33L, "Hotel Pyrenees", RestPlaceType.hotel);
        // Both excursions are booked for the Monday from Carts.next, ticketing first and normal
        // second.
        Date monday = Carts.next(Calendar.MONDAY);
        OrderDto order = new OrderDto();
        order.setVoucher(100004L);
        for (ExcursionTypeEnum type : new ExcursionTypeEnum[] {ExcursionTypeEnum.ticketing, ExcursionTypeEnum.normal}) {
            order.getExcursions().add(Carts.item(Carts.service().getExcursionsByRestPlaceAndType(type, hotel).getExcursions().get(0),
                    monday, order.getExcursions().size() + 1, order.getExcursions().size()));
        }
        OrderDto booked = Carts.service().bookOrderAtGuide(order);

        // No saved voucher and an unknown voucher both lead to the voucher screen. For 999 the
        // load fails, and the button starts no other screen.
        assertEquals("Enter your voucher number to see your excursions. Enter voucher", problem(null, true));
        assertEquals("Could not load the data. Try again", problem("999", false));
        assertEquals("No excursions found for voucher 100005. Edit voucher", problem("100005", true));

        PreferencesHelper.saveVoucher("100004", RuntimeEnvironment.getApplication());
        Activity list = Robolectric.buildActivity(MyExcursionsActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() >= 2);
        // The trailing space separates the date from the pickup time in the expected name.
        String day = new SimpleDateFormat("dd.MM.yyyy ").format(monday);
        String[] names = {"Andorra Highlights " + day + "09:00", "Caldea Spa " + day + "14:00"};
        for (int i = 0; i < 2; i++) {
            // Rows are newest first, so row 0 shows booked excursion 1 (the normal one) and row 1
            // shows excursion 0.
            assertEquals("TS-" + booked.getExcursions().get(1 - i).getTourServiceId() + " " + names[i] + " pickup point: Hotel Pyrenees",
                    text(rows.getChildAt(i), R.id.myExcursionsBiletTextView, R.id.myExcursionsNameTextView, R.id.myExcursionsPickupInfoTextView));
        }

        // Two adults and a small child, 10 % off each: a row per tourist, a divider, the total.
        rows.getChildAt(0).performClick();
        Activity details = Robolectric.buildActivity(MyExcursionActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView prices = (RecyclerView) details.findViewById(R.id.recyclerView);
        waitFor(() -> prices.getChildCount() == 5);
        // Each price is 10 % off: 40 with 4 off per adult, 20 with 2 off for the child, and a
        // total of 100 with 10 off. The divider row's two empty texts join into a single space.
        String[] expected = {"Adult 40(4) EUR", "Adult 40(4) EUR", "Child 3-6 years 20(2) EUR", " ", "Total 100(10) EUR"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(prices.getChildAt(i), R.id.ageTextView, R.id.priceTextView));
        }
    }

    /** Opens the list with this saved voucher: the problem it shows and its button, which may open the voucher screen. */
    private static String problem(String voucher, boolean toVoucher) throws Exception {
        PreferencesHelper.saveVoucher(voucher, RuntimeEnvironment.getApplication());
        Activity list = Robolectric.buildActivity(MyExcursionsActivity.class).setup().get();
        // The problem appears only after the load, so the button is pressed only once it shows.
        waitFor(() -> list.findViewById(R.id.problemTextTextView).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.problemButton).performClick();
        assertEquals(toVoucher, shadowOf(list).getNextStartedActivity() != null);
        return text(list.getWindow().getDecorView(), R.id.problemTextTextView, R.id.problemButton);
    }

    private static String text(View view, int... ids) {
        String text = "";
        for (int id : ids) {
            text += " " + ((TextView) view.findViewById(id)).getText();
        }
        // Drops the leading space. At least one id is needed, or substring fails on the empty
        // string.
        return text.substring(1);
    }
}
