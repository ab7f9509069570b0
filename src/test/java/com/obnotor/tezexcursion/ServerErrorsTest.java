/*
 * Shows how the payment screen handles server errors. Before each test the device has no network
 * for Parse, and a cart for one Andorran hotel excursion is opened to capture the intent that
 * starts payment. One test has the server reject a voucher and checks the alert and the queued
 * crash report. The other stops the server and checks that its failure dialog can cancel or retry.
 */
package com.obnotor.tezexcursion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.PaymentActivity;
import com.obnotor.tezexcursion.model.*;
import com.obnotor.tezexcursion.stub.ExcursionStubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ServerErrorsTest extends AppTestCase {

    /**
     * Intent that the cart's activity used to start PaymentActivity for a result; each test builds
     * its own payment screens from it.
     */
    private Intent toPayment;

    @Before
    public void openCart() {
        // Offline for Parse, so the crash reports it is given stay queued in this test's files.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        toPayment = shadowOf(Carts.openCart(AppCountry.ANDORRA, Carts.service().getExcursionsByRestPlaceAndType(ExcursionTypeEnum.normal,
                new RestPlaceDto(33L, "Hotel Pyrenees", RestPlaceType.hotel)).getExcursions().get(0), Carts.next(Calendar.MONDAY)))
                .getNextStartedActivityForResult().intent;
    }

    @Test
    public void anErrorTheServerReturnsShowsItsTextAndIsReported() throws Exception {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, toPayment).setup().get();
        // 40 EUR is the stub's price for this order; waiting for it ensures the first call has
        // ended before the form is filled.
        waitFor(() -> price(payment).equals("40 EUR"));
        Carts.fill(payment, "999");
        waitFor(() -> Carts.alert() != null);
        assertEquals("Voucher 999 not found", Carts.message());
        // An error sent by the server offers only the positive button, and dismissing it keeps the
        // payment open for another try.
        assertEquals(View.GONE, Carts.alert().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        Carts.click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(payment.isFinishing());

        String queued = "";
        // Parse writes each queued command as a file in its private CommandCache directory;
        // joining all of them lets one contains check find the report in whichever file holds it.
        for (File command : new File(RuntimeEnvironment.getApplication().getDir("Parse", Context.MODE_PRIVATE), "CommandCache").listFiles()) {
            queued += new String(Files.readAllBytes(command.toPath()), "UTF-8");
        }
        assertTrue(queued, queued.contains("AndroidException") && queued.contains("Voucher 999 not found"));
    }

    @Test
    public void aFailedCallOffersRetryOrCancel() throws Exception {
        String failed = RuntimeEnvironment.getApplication().getString(R.string.serverErrorWithConfirmTryAgain);
        server.stop();
        // Records whether the try already restarted the server, so that the finally starts it only
        // once.
        boolean up = false;
        try {
            PaymentActivity cancelled = Robolectric.buildActivity(PaymentActivity.class, toPayment).setup().get();
            waitFor(() -> Carts.message().equals(failed));
            // The negative button cancels, and the screen finishes.
            Carts.click(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(cancelled.isFinishing());

            PaymentActivity retried = Robolectric.buildActivity(PaymentActivity.class, toPayment).setup().get();
            waitFor(() -> Carts.message().equals(failed));
            // The server comes back before the positive click, so the retried call succeeds and
            // the price appears.
            server = ExcursionStubServer.start(ExcursionStubServer.PORT);
            up = true;
            Carts.click(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> price(retried).equals("40 EUR"));
            assertFalse(retried.isFinishing());
        } finally {
            if (!up) {
                server = ExcursionStubServer.start(ExcursionStubServer.PORT);
            }
        }
    }

    private static String price(PaymentActivity payment) {
        return ((TextView) payment.findViewById(R.id.paymentPriceTextView)).getText().toString();
    }
}
