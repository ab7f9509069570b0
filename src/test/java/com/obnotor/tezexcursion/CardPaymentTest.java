/*
 * Tests the card payment path from a saved one-item cart through the payment form to the payment
 * gateway, and checks that the cart is emptied only after the stub server reports the order paid.
 * The test drives real activities and then hands each finished activity's result back to Main by
 * hand. followForm fetches the gateway's form from the stub server, resolves its link and feeds
 * that link to the app's WebViewClient as if it were tapped. The unpaid run must come before
 * `server.markPaid`, because the same order id is reused for the paid run.
 */
package com.obnotor.tezexcursion;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.obnotor.tezexcursion.activity.*;
import com.obnotor.tezexcursion.booking.BookingFlow;
import com.obnotor.tezexcursion.model.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CardPaymentTest extends AppTestCase {

    @Test
    public void cardPaymentEmptiesTheCartOnlyWhenPaid() throws Exception {
        // Saves the Dominican country and a cart holding the first excursion listed for hotel 23,
        // dated next Monday, then opens Main on its cart.
        MainActivity main = Carts.openCart(AppCountry.DOMINICAN, Carts.service().getExcursionsByRestPlaceAndType(ExcursionTypeEnum.normal,
                new RestPlaceDto(23L, "Hotel Bavaro Palm", RestPlaceType.hotel)).getExcursions().get(0), Carts.next(Calendar.MONDAY));

        // `Carts.pay` returns the intent Main starts after the payment form finishes, so this
        // checks that Main moves on to the gateway.
        Intent toGateway = Carts.pay(main, "100003");
        assertEquals(PaymentGatewayActivity.class.getName(), toGateway.getComponent().getClassName());
        // The order id is read from the serialized order extra, and the same value must later
        // appear in the form URL and in `markPaid`.
        long orderId = ((OrderDto) toGateway.getSerializableExtra("order")).getTourOrderId();

        // Not paid: back asks first, "no" stays; the form's link leads to afterFailed.
        PaymentGatewayActivity gateway = Robolectric.buildActivity(PaymentGatewayActivity.class, toGateway).setup().get();
        // Pressing back on an unpaid gateway only asks for confirmation, and answering "no" must
        // leave the activity running.
        gateway.onBackPressed();
        assertEquals(gateway.getString(R.string.paymentGatewayBackPressedConfirm), Carts.message());
        Carts.click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(gateway.isFinishing());
        // a phone link on the page is neither outcome
        WebView webView = (WebView) gateway.findViewById(R.id.webview);
        // Returning false means the app leaves the tel: link to the WebView, so it finishes the
        // gateway neither as a success nor as a failure.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:+18093001000"));
        followForm(gateway, orderId, "afterFailed", R.string.paymentGatewayFailed);
        // The gateway's result is delivered to Main by hand, and a failed payment makes Main
        // reopen the payment form with the cart still holding its one item.
        shadowOf(main).receiveResult(toGateway, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        assertEquals(PaymentActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(1, BookingFlow.getCartCount(main));

        // Paid: the server says so only after markPaid.
        server.markPaid(orderId);
        // A new gateway is built from the same intent because the first one is already finishing.
        gateway = Robolectric.buildActivity(PaymentGatewayActivity.class, toGateway).setup().get();
        followForm(gateway, orderId, "afterSuccess", R.string.paymentGatewaySuccess);
        shadowOf(main).receiveResult(toGateway, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        // Only the paid result empties the cart.
        assertEquals(0, BookingFlow.getCartCount(main));
    }

    /** Reads the form the gateway shows and hands its link to the app's WebViewClient, as a tap would. */
    private static void followForm(PaymentGatewayActivity gateway, long orderId, String page, int message) throws Exception {
        WebView webView = (WebView) gateway.findViewById(R.id.webview);
        // The form URL is the last one the WebView loaded, and it must be exactly serverUrl +
        // "/payment/form.html?orderId=" + the id.
        String form = shadowOf(webView).getLastLoadedUrl();
        assertEquals(gateway.getString(R.string.serverUrl) + "/payment/form.html?orderId=" + orderId, form);
        // Fetches the real page from the stub server over HTTP, so the link under test is whatever
        // the server serves for this order's state.
        try (InputStream in = new URL(form).openStream()) {
            // The `\A` delimiter makes Scanner return the whole stream as one token, and the regex
            // takes only the first href on the page.
            Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(link.find());
            // A relative href is resolved against the form URL, so "afterFailed" resolves to
            // "<serverUrl>/payment/afterFailed".
            String next = URI.create(form).resolve(link.group(1)).toString();
            assertTrue(next, next.contains("/payment/" + page));
            // True means the app's client consumed the URL instead of loading it, and only then
            // does it show the outcome dialog.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, next));
        }
        assertEquals(gateway.getString(message), Carts.message());
        // Confirming the outcome dialog is what finishes the gateway and sets the result that the
        // caller hands to Main.
        Carts.click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(gateway.isFinishing());
    }
}
