/*
 * Tests PaymentActivity's form rules and payment options. open sets the country, starts the screen
 * with an order and waits for the server's price. valid fills the four fields and returns
 * validateFields' answer together with each field's error, separated by commas, so one string
 * shows the whole outcome.
 */
package com.obnotor.tezexcursion.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obnotor.tezexcursion.AppTestCase;
import com.obnotor.tezexcursion.PaymentTest;
import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.AppCountry;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.OrderExcursionDto;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PaymentRulesTest extends AppTestCase {

    /** The payment screen for the order in the country, once the server has priced it. */
    private static PaymentActivity open(AppCountry country, OrderExcursionDto... items) throws Exception {
        PreferencesHelper.saveAppCountryId(country.getId(), RuntimeEnvironment.getApplication());
        AppCountry.setCurrentCountry(country.getId());
        OrderDto order = new OrderDto();
        for (OrderExcursionDto item : items) {
            order.getExcursions().add(item);
        }
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra("order", order)).setup().get();
        // The server's price fills payment.order, which marks the end of the screen's first load.
        waitFor(() -> payment.order.getPrice() != null);
        return payment;
    }

    /** Fills voucher, room, phone and e-mail, and returns validateFields' answer and the fields' errors. */
    private static String valid(PaymentActivity payment, String... texts) {
        EditText[] fields = {payment.voucherEditText, payment.roomNumberEditText, payment.phoneEditText, payment.emailEditText};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(texts[i]);
            // Errors are cleared first, so only those set by this validateFields call appear.
            fields[i].setError(null);
        }
        String result = String.valueOf(PaymentActivity.validateFields(payment));
        for (EditText field : fields) {
            // Field order is voucher, room, phone, e-mail: 'false,,R,,' means only the room is
            // missing, with R standing for the required message.
            result += field.getError() == null ? "," : "," + field.getError();
        }
        return result;
    }

    @Test
    public void voucherRoomAndPhoneAreRequiredAndTheEmailWellFormed() throws Exception {
        PaymentActivity payment = open(AppCountry.SPAIN, PaymentTest.item(101, PaymentTest.saturdayPlus(0), 1));
        String required = payment.requiredFieldMessage;
        // With all four fields empty, each gets the required message, the blank e-mail included.
        assertEquals("false," + required + "," + required + "," + required + "," + required, valid(payment, "", "", "", ""));
        assertEquals("false,," + required + ",,", valid(payment, "100001", "", "+34 600", "ivan@example.com"));
        for (String email : new String[] {"ivan@", "ivan.example.com", "ivan@example"}) {
            // An e-mail with nothing after the @, one with no @, and one with no dot after the @
            // each give only the e-mail field the wrong-format error.
            assertEquals("false,,,," + payment.wrongEmailMessage, valid(payment, "100001", "12", "+34 600", email));
        }
        assertEquals("true,,,,", valid(payment, "100001", "12", "+34 600", "ivan@example.com"));
    }

    @Test
    public void cardPaymentIsHiddenForEgyptAndForSpainWhenAGuideIsNeeded() throws Exception {
        PaymentActivity egypt = open(AppCountry.EGYPT, PaymentTest.item(13L, 201, PaymentTest.saturdayPlus(0), 1));
        assertEquals(View.GONE, egypt.cardRadioButton.getVisibility());
        // With card hidden, guide is the checked choice.
        assertTrue(egypt.guideRadioButton.isChecked());
        // one of two excursions needs a guide (a Spanish order that needs none shows card: PaymentTest)
        PaymentActivity guide = open(AppCountry.SPAIN, PaymentTest.item(101, PaymentTest.saturdayPlus(0), 1),
                PaymentTest.item(102, PaymentTest.saturdayPlus(0), 1));
        // Spain hides card as soon as one excursion in the order needs a guide.
        assertEquals(View.GONE, guide.cardRadioButton.getVisibility());
        assertTrue(guide.guideRadioButton.isChecked());
    }
}
