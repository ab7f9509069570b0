/*
 * Drives MainActivity's booking flow by calling onActivityResult directly, without running any
 * child screen. Each step hands in a request code, a result code and an Intent, and the test
 * checks which screen starts next with which request code, or how the saved cart count changes.
 * The request codes are 2 for the date, 3 for the counts, 4 and 5 for the payment screen and the
 * cart's payment screen, 6 and 7 for the gateway from those, and 9 and 8 for payment at a guide.
 */
package com.obnotor.tezexcursion;

import android.app.Activity;
import android.content.Intent;

import com.obnotor.tezexcursion.activity.ExcursionDateActivity;
import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.activity.PaymentActivity;
import com.obnotor.tezexcursion.activity.PaymentAtGuideActivity;
import com.obnotor.tezexcursion.activity.PaymentGatewayActivity;
import com.obnotor.tezexcursion.activity.TouristsCountActivity;
import com.obnotor.tezexcursion.booking.BookingFlow;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.OrderExcursionDto;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What BookingFlow does with each step's result, as BaseActivity.onActivityResult hands it over. */
public class BookingFlowTest extends AppTestCase {

    /**
     * Builds a result Intent with one Serializable extra, as a child screen would return it.
     */
    static Intent data(String key, Serializable value) {
        return new Intent().putExtra(key, value);
    }

    /**
     * Pops the next activity the host started for a result, asserts its class and request code,
     * and returns one of its extras. A second call sees the following start, so each expected
     * start must be consumed in order.
     */
    static Serializable started(Activity host, Class<?> cls, int requestCode, String extra) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started.intent.getSerializableExtra(extra);
    }

    @Test
    public void eachResultReachesTheScreenOrCartItNames() throws Exception {
        MainActivity main = BookingTest.startInSpain().get();
        OrderExcursionDto item = PaymentTest.item(101, PaymentTest.saturdayPlus(0), 2);

        // 2 date chosen: the counts (3); back from them: the dates again
        main.cart.addExcursion(item.getExcursion(), item.getExcursionDetails());
        // Adding an excursion to the cart begins at the date screen, with request 2.
        started(main, ExcursionDateActivity.class, 2, "excursion");
        main.onActivityResult(2, RESULT_OK, data("excursionDate", item.getExecuteDate()));
        // The date handed back reaches the counts screen inside its ordered excursion.
        assertEquals(item.getExecuteDate(), ((OrderExcursionDto) started(main, TouristsCountActivity.class, 3, "orderExcursion")).getExecuteDate());
        main.onActivityResult(3, RESULT_CANCELED, new Intent());
        started(main, ExcursionDateActivity.class, 2, "excursion");

        // 3 counted: the payment screen (4); back from it: the cart saved and the last counts again
        main.onActivityResult(3, RESULT_OK, data("orderExcursion", item));
        OrderDto order = (OrderDto) started(main, PaymentActivity.class, 4, "order");
        // The order is carried in the cancel Intent too, and it is that order the flow saves.
        main.onActivityResult(4, RESULT_CANCELED, data("order", order));
        assertEquals(1, BookingFlow.getCartCount(main));
        assertEquals(item, started(main, TouristsCountActivity.class, 3, "orderExcursion"));

        // 5 edit (the cart's payment screen): that excursion's counts; 5 add: the order saved as the cart
        OrderDto cart = PreferencesHelper.loadOrder(main);
        // paymentEditExcursion names the cart item to edit; the counts screen opens with that
        // item's adult count of 2.
        main.onActivityResult(5, RESULT_OK, data("order", cart).putExtra("paymentEditExcursion", cart.getExcursions().get(0)));
        assertEquals(Integer.valueOf(2), ((OrderExcursionDto) started(main, TouristsCountActivity.class, 3, "orderExcursion")).getAdultCount());
        cart = PreferencesHelper.loadOrder(main); // (a real result is a copy: the flow took the item out of that one)
        // A second item, excursion 103, so saving this order through addExcursion makes the count
        // two.
        cart.getExcursions().add(PaymentTest.item(103, PaymentTest.saturdayPlus(1), 1));
        main.onActivityResult(5, RESULT_OK, data("order", cart).putExtra("addExcursion", true));
        assertEquals(2, BookingFlow.getCartCount(main));

        // 4 / 5 submitted: by card the gateway (6 / 7), else payment at a guide (9 / 8)
        cart.setPaymentByCard(true);
        main.onActivityResult(4, RESULT_OK, data("order", cart));
        // The gateway receives the order with as many excursions as the cart holds.
        assertEquals(cart.getExcursions().size(), ((OrderDto) started(main, PaymentGatewayActivity.class, 6, "order")).getExcursions().size());
        main.onActivityResult(5, RESULT_OK, data("order", cart));
        started(main, PaymentGatewayActivity.class, 7, "order");
        cart.setPaymentByCard(false);
        main.onActivityResult(4, RESULT_OK, data("order", cart));
        started(main, PaymentAtGuideActivity.class, 9, "order");
        main.onActivityResult(5, RESULT_OK, data("order", cart));
        started(main, PaymentAtGuideActivity.class, 8, "order");

        // 6 / 7 not paid: the payment screen again (4 / 5); paid, or 8 / 9 done at a guide: the cart emptied
        main.onActivityResult(6, RESULT_OK, data("paymentGateWaySuccess", false));
        started(main, PaymentActivity.class, 4, "order");
        main.onActivityResult(7, RESULT_OK, data("paymentGateWaySuccess", false));
        started(main, PaymentActivity.class, 5, "order");
        main.onActivityResult(7, RESULT_OK, data("paymentGateWaySuccess", true));
        assertEquals(0, BookingFlow.getCartCount(main));
        // The cart is saved again before each code, so each code is shown to empty it on its own.
        for (int requestCode : new int[] {8, 9}) {
            PreferencesHelper.saveOrder(cart, main);
            main.onActivityResult(requestCode, RESULT_OK, new Intent());
            assertEquals(0, BookingFlow.getCartCount(main));
        }

        // back from the cart's payment screen (5): nothing opens
        main.onActivityResult(5, RESULT_CANCELED, data("order", cart));
        // No start for a result is pending, so the cancel opened nothing.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
