/*
 * Tests the payment screen for a cart saved before the main screen starts. It covers row order,
 * prices and discount from the server, removal with a confirm, voucher checking and booking by
 * card. item builds ordered excursions from the stub server's data, saturdayPlus gives stable
 * booking days ahead, and submit fills the form and presses pay. The booked order finally reaches
 * the card gateway intent that main starts.
 */
package com.obnotor.tezexcursion;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obnotor.tezexcursion.activity.MainActivity;
import com.obnotor.tezexcursion.activity.PaymentActivity;
import com.obnotor.tezexcursion.activity.PaymentGatewayActivity;
import com.obnotor.tezexcursion.helper.DateFormatter;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.ExcursionTypeEnum;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.OrderExcursionDto;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;
import com.obnotor.tezexcursion.service.ExcursionService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import roboguice.RoboGuice;

import static com.obnotor.tezexcursion.BookingTest.idle;
import static com.obnotor.tezexcursion.BookingTest.latestMessage;
import static com.obnotor.tezexcursion.BookingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The payment screen, opened from the saved cart. */
public class PaymentTest extends AppTestCase {

    /** The Saturday two weeks ahead plus the given days, at midnight as the calendar gives days. */
    public static Date saturdayPlus(int days) {
        Calendar day = Calendar.getInstance();
        // resetTime is called before the add so the day carries no time part.
        DateFormatter.resetTime(day);
        // Calendar.SATURDAY is 7 and DAY_OF_WEEK counts from Sunday as 1. On a Wednesday (4) this
        // adds 14 + 7 - 4 = 17 days, reaching the Saturday after next; on a Saturday it adds 14.
        day.add(Calendar.DAY_OF_MONTH, 14 + Calendar.SATURDAY - day.get(Calendar.DAY_OF_WEEK) + days);
        return day.getTime();
    }

    public static OrderExcursionDto item(long id, Date day, int adults) {
        // Uses hotel 3, the Spain hotel the other tests use.
        return item(3L, id, day, adults);
    }

    /** An ordered excursion, from the server's data for the hotel, as the tourist counts leave it. */
    public static OrderExcursionDto item(long hotelId, long id, Date day, int adults) {
        ExcursionService service = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ExcursionService.class);
        OrderExcursionDto item = new OrderExcursionDto();
        // Every type is searched for the id, and the last match wins. With no match, the excursion
        // and price stay unset.
        for (ExcursionTypeEnum type : ExcursionTypeEnum.values()) {
            for (ExcursionDto excursion : service.getExcursionsByRestPlaceAndType(type, new RestPlaceDto(hotelId, "", RestPlaceType.hotel)).getExcursions()) {
                if (excursion.getId() == id) {
                    item.setExcursion(excursion);
                    // The price is adults times the adult price, so two adults at 45 give 90; the
                    // child counts below are zero.
                    item.setPrice(adults * excursion.getAdultPrice());
                }
            }
        }
        // Details come from their own call by id, not from the excursion lists.
        item.setExcursionDetails(service.getExcursionDetails(id));
        item.setExecuteDate(day);
        item.setAdultCount(adults);
        item.setBigChildCount(0);
        item.setSmallChildCount(0);
        item.setInfantCount(0);
        return item;
    }

    static PaymentActivity openCart(MainActivity main) {
        BookingTest.cartItem(main).performClick();
        return BookingTest.next(main, PaymentActivity.class, 5);
    }

    static void submit(PaymentActivity payment, String voucher) {
        // ids and texts are parallel arrays: the voucher goes into the voucher field, then room,
        // phone and email.
        int[] ids = {R.id.paymentVoucherEditText, R.id.paymentRoomNumberEditText, R.id.paymentPhoneEditText, R.id.paymentEmailEditText};
        String[] texts = {voucher, "12", "+34 600 000 000", "ivan@example.com"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) payment.findViewById(ids[i])).setText(texts[i]);
        }
        payment.findViewById(R.id.paymentPayButton).performClick();
        // Runs the queued main-looper work so the pay click's effects are in place before the
        // caller polls.
        idle();
    }

    @Test
    public void removeCheckTheVoucherAndBookByCard() throws Exception {
        OrderDto cart = new OrderDto();
        cart.getExcursions().add(item(104, saturdayPlus(2), 1));
        cart.getExcursions().add(item(103, saturdayPlus(0), 1));
        cart.getExcursions().add(item(101, saturdayPlus(0), 1));
        // Saved before main starts so that the screens read this cart.
        PreferencesHelper.saveOrder(cart, RuntimeEnvironment.getApplication());
        MainActivity main = BookingTest.startInSpain().get();
        PaymentActivity payment = openCart(main);
        View screen = payment.getWindow().getDecorView();

        // rows by date then name; the server's prices, 10 % off for two excursions or more
        RecyclerView rows = (RecyclerView) payment.findViewById(R.id.paymentRecyclerView);
        // Both Saturday excursions come first, ordered by name, then Montserrat two days later.
        assertEquals("Barcelona City Tour", text(rows.getChildAt(0), R.id.paymentListNameTextView));
        assertEquals("PortAventura Park", text(rows.getChildAt(1), R.id.paymentListNameTextView));
        assertEquals("Montserrat by Private Car", text(rows.getChildAt(2), R.id.paymentListNameTextView));
        // 255 EUR less 10 % (25.50) is 229.50.
        waitFor(() -> text(screen, R.id.paymentPriceTextView).equals("229.50 EUR (255 EUR)"));
        assertEquals("25.50 EUR (10 %)", text(screen, R.id.paymentDiscountTextView));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.paymentCardRadioButton).getVisibility());

        // remove Montserrat after a confirm: the price is calculated again
        rows.getChildAt(2).findViewById(R.id.paymentListRemoveButton).performClick();
        assertEquals(payment.getString(R.string.paymentConfirmDeleteExcursion), latestMessage());
        BookingTest.confirm();
        // Advances the main looper by 500 ms so that work posted for later by the removal runs.
        shadowOf(payment.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With Montserrat gone the two remaining excursions cost 105, and 10 % off leaves 94.50,
        // so Montserrat cost 150.
        waitFor(() -> text(screen, R.id.paymentPriceTextView).equals("94.50 EUR (105 EUR)"));
        assertEquals(2, rows.getAdapter().getItemCount());

        // an unknown voucher shows the server's text
        submit(payment, "999");
        waitFor(() -> latestMessage().equals("Voucher 999 not found"));

        // the right one is confirmed with its tourists' names, then booked by card
        submit(payment, "100001");
        waitFor(() -> latestMessage().contains("Mr Ivanov Ivan Petrovich\nMrs Ivanova Anna Sergeevna"));
        BookingTest.confirm();
        // The screen finishes after the confirm, and only then is it given back to main, whose
        // next started activity is the gateway.
        waitFor(payment::isFinishing);
        BookingTest.giveBack(main, payment);
        Intent gateway = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PaymentGatewayActivity.class.getName(), gateway.getComponent().getClassName());
        OrderDto booked = (OrderDto) gateway.getSerializableExtra("order");
        assertNotNull(booked.getTourOrderId());
        // Only the two remaining excursions were booked.
        assertEquals(2, booked.getExcursions().size());
    }
}
