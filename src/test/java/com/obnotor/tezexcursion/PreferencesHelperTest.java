/*
 * Tests that PreferencesHelper saves and loads the rest place and the order. Nothing is stored at
 * first, saving null clears the rest place, a saved cart comes back with its items and fields, and
 * an unreadable stored order loads as null.
 */
package com.obnotor.tezexcursion;

import android.content.Context;

import com.obnotor.tezexcursion.helper.PreferencesHelper;
import com.obnotor.tezexcursion.model.OrderDto;
import com.obnotor.tezexcursion.model.OrderExcursionDto;
import com.obnotor.tezexcursion.model.RestPlaceDto;
import com.obnotor.tezexcursion.model.RestPlaceType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PreferencesHelperTest extends AppTestCase {

    @Test
    public void restPlaceAndOrderComeBackAsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(PreferencesHelper.loadRestPlace(context));
        assertNull(PreferencesHelper.loadOrder(context));
        PreferencesHelper.saveRestPlace(new RestPlaceDto(7L, "Salou", RestPlaceType.city), context);
        RestPlaceDto place = PreferencesHelper.loadRestPlace(context);
        // The loaded place equals one with a null name, so equality ignores the name; the name is
        // checked on its own next.
        assertEquals(new RestPlaceDto(7L, null, RestPlaceType.city), place);
        assertEquals("Salou", place.getName());
        PreferencesHelper.saveRestPlace(null, context);
        assertNull(PreferencesHelper.loadRestPlace(context));

        // the cart with its excursion, day, counts and details
        OrderExcursionDto item = PaymentTest.item(102, PaymentTest.saturdayPlus(0), 2);
        OrderDto order = new OrderDto();
        order.getExcursions().add(item);
        order.setVoucher(100001L);
        order.setRoomNumber("12");
        order.setPaymentByCard(false);
        PreferencesHelper.saveOrder(order, context);
        OrderDto loaded = PreferencesHelper.loadOrder(context);
        assertEquals(item, loaded.getExcursions().get(0));
        assertEquals("Girona and Figueres", loaded.getExcursions().get(0).getExcursion().getName());
        assertEquals(Integer.valueOf(2), loaded.getExcursions().get(0).getCount());
        // True after loading, even though the test never sets it.
        assertTrue(loaded.isNeedGuideForSale());
        assertEquals(Long.valueOf(100001), loaded.getVoucher());
        assertEquals("12", loaded.getRoomNumber());
        assertFalse(loaded.getPaymentByCard());
        // a stored order that can't be read counts as none
        context.getSharedPreferences("tezexcursion_preferences", Context.MODE_PRIVATE).edit().putString("order", "[1]").commit();
        assertNull(PreferencesHelper.loadOrder(context));
    }
}
