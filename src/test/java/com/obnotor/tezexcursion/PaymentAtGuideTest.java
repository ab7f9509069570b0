/*
 * Tests paying at the guide for an Egypt cart: Carts.pay submits voucher 100002 and returns the
 * intent for the guides screen, which lists two guides and the hotline. Leaving that screen,
 * either by back with a confirm or by the complete button, finishes it with RESULT_OK. The cart in
 * main empties only once that result is delivered to main.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.*;
import com.obnotor.tezexcursion.booking.BookingFlow;
import com.obnotor.tezexcursion.model.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PaymentAtGuideTest extends AppTestCase {

    @Test
    public void bookingAtGuideShowsTheGuidesAndEmptiesTheCart() throws Exception {
        // Egypt: card payment is hidden, so the booking goes to "order/bookAtGuide".
        MainActivity main = Carts.openCart(AppCountry.EGYPT, Carts.service().getEgyptExcursions(
                new RestPlaceDto(13L, "Sea Star Hotel", RestPlaceType.hotel)).getExcursions().get(0), Carts.next(Calendar.MONDAY));

        Intent toGuide = Carts.pay(main, "100002");
        assertEquals(PaymentAtGuideActivity.class.getName(), toGuide.getComponent().getClassName());
        PaymentAtGuideActivity guide = Robolectric.buildActivity(PaymentAtGuideActivity.class, toGuide).setup().get();
        RecyclerView guides = (RecyclerView) guide.findViewById(R.id.recyclerView);
        // Rows are read as laid-out children, so this wait makes sure both exist.
        waitFor(() -> guides.getChildCount() == 2);
        assertEquals("Ahmed Salem +20 100 200 3000", row(guides, 0));
        assertEquals("Olga Petrova +20 100 200 4000", row(guides, 1));
        assertEquals("+20 2 2735 0000", ((TextView) guide.findViewById(R.id.hotLinePhoneTextView)).getText().toString());

        // Back asks first: "no" stays, "yes" completes as the button does.
        guide.onBackPressed();
        assertEquals(guide.getString(R.string.paymentAtGuideCompleteBookingConfirm), Carts.message());
        // The negative button dismisses the confirm and keeps the screen open.
        Carts.click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(guide.isFinishing());
        guide.onBackPressed();
        Carts.click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());

        // Builds a new instance from the same intent, since the first one has finished.
        guide = Robolectric.buildActivity(PaymentAtGuideActivity.class, toGuide).setup().get();
        guide.findViewById(R.id.completeBookingButton).performClick();
        // Completing the booking alone leaves the cart untouched; main clears it only on receiving
        // the result.
        assertEquals(1, BookingFlow.getCartCount(main));
        shadowOf(main).receiveResult(toGuide, shadowOf(guide).getResultCode(), shadowOf(guide).getResultIntent());
        assertEquals(0, BookingFlow.getCartCount(main));
    }

    /**
     * Reads laid-out children, so the caller must wait for the list first.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.nameTextView)).getText() + " "
                + ((TextView) list.getChildAt(position).findViewById(R.id.phoneTextView)).getText();
    }
}
