/*
 * Checks that Main's toolbar cart item and the drawer's Payment entry both read the cart saved in
 * preferences. With no cart saved, the drawer entry shows a message and starts nothing. With two
 * items saved, both entry points open PaymentActivity carrying both items. Main is started again
 * after saving because it only picks up the cart when it starts.
 */
package com.obnotor.tezexcursion;

import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.activity.PaymentActivity;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.OrderDto;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The toolbar's cart item with its badge and the drawer's payment entry. */
public class CartTest extends AppTestCase {

    /**
     * Reads back the OrderDto the payment screen was started with, which lets tests check which
     * cart was passed on.
     */
    static OrderDto order(PaymentActivity payment) {
        return (OrderDto) payment.getIntent().getSerializableExtra("order");
    }

    @Test
    public void cartItemAndDrawerOpenTheSavedCartOrSayThereIsNothingToPay() throws Exception {
        MainActivity main = BookingTest.startInSpain().get();
        BookingTest.tapRow(main, main.getString(R.string.paymentDrawerItem));
        // With no saved cart, the drawer entry shows a message instead of starting a screen, so no
        // activity for a result is pending.
        assertEquals(main.getString(R.string.noExcursionsForPayment), BookingTest.latestMessage());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        OrderDto cart = new OrderDto();
        cart.getExcursions().add(PaymentTest.item(101, PaymentTest.saturdayPlus(0), 2));
        cart.getExcursions().add(PaymentTest.item(103, PaymentTest.saturdayPlus(1), 1));
        PreferencesHelper.saveOrder(cart, main);
        // Main is rebuilt so that it reads the cart just saved; the instance built before the save
        // would not show it.
        main = BookingTest.startInSpain().get();
        // The badge shows "2", which matches the two saved items and not the headcounts passed to
        // them.
        assertEquals("2", BookingTest.text(BookingTest.cartItem(main), R.id.cartActionTextView));
        assertEquals(2, order(PaymentTest.openCart(main)).getExcursions().size());
        BookingTest.tapRow(main, main.getString(R.string.paymentDrawerItem));
        // The drawer entry is the second way in, and it must pass on the same two-item cart as the
        // toolbar item.
        assertEquals(2, order(BookingTest.next(main, PaymentActivity.class, 5)).getExcursions().size());
    }
}
