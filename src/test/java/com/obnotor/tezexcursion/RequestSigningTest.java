/*
 * Checks that both a GET and a POST sent by the service pass the stub server's key check, which
 * would otherwise answer 403: a place search must return two places, and a discount calculation
 * must return a priced order.
 */
package com.obnotor.tezexcursion;

import com.obnotor.tezexcursion.model.*;
import com.obnotor.tezexcursion.service.ExcursionService;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.*;

/** The stub server answers 403 "Wrong request key" unless the "Key" header is the one signRequest makes. */
public class RequestSigningTest extends AppTestCase {

    @Test
    public void everyCallCarriesTheKeyTheServerChecks() {
        ExcursionService service = Carts.service();
        // GET with three parameters, one holding spaces: the key takes their values sorted.
        assertEquals(2, service.searchRestPlaces(5733L, "de Mar").getRestPlaces().size());
        // POST: the key covers the method's path and query, not the body.
        OrderDto order = new OrderDto();
        order.getExcursions().add(Carts.item(service.getExcursionsByRestPlaceAndType(ExcursionTypeEnum.normal,
                new RestPlaceDto(3L, "Hotel Rosamar", RestPlaceType.hotel)).getExcursions().get(0), Carts.next(Calendar.MONDAY), 2, 0));
        // 90.0 is the stub's price for the hotel's first normal excursion on the next Monday with
        // counts 2 and 0, and a rejected key ends the call before any price exists.
        assertEquals(90.0, service.calculateDiscount(order).getPrice(), 0.001);
    }
}
