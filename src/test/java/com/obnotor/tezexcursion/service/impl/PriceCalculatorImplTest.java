/*
 * Unit tests of PriceCalculatorImpl.calculatePrices. Each case builds an ExcursionDto from age
 * limits and per-age prices, turns the returned price models into one string per band, and
 * compares the whole list in order, so band order, bounds and prices are all checked at once.
 */
package com.obnotor.tezexcursion.service.impl;

import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.ExcursionPriceModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class PriceCalculatorImplTest {

    /**
     * Ages are Integer so a test can pass null for an unset limit, while prices are plain doubles
     * where 0 marks an unpriced band.
     */
    private static ExcursionDto excursion(Integer infantAge, Integer smallChildAge, Integer bigChildAge,
            double infant, double smallChild, double bigChild, double adult) {
        ExcursionDto excursion = new ExcursionDto();
        excursion.setInfantAge(infantAge);
        excursion.setSmallChildAge(smallChildAge);
        excursion.setBigChildAge(bigChildAge);
        excursion.setInfantPrice(infant);
        excursion.setSmallChildPrice(smallChild);
        excursion.setBigChildPrice(bigChild);
        excursion.setAdultPrice(adult);
        return excursion;
    }

    /** The bands as "CATEGORY start-end price". */
    private static List<String> bands(ExcursionDto excursion) {
        List<String> bands = new ArrayList<>();
        // Each call uses its own calculator instance, so one case's result can't come from
        // another's.
        for (ExcursionPriceModel price : new PriceCalculatorImpl().calculatePrices(excursion)) {
            // A null bound prints as "null", which is how the expected lists show an open start or
            // end.
            bands.add(price.getAgeCategory() + " " + price.getStartAge() + "-" + price.getEndAge() + " " + price.getPrice());
        }
        return bands;
    }

    @Test
    public void eachPricedAgeBandStartsWhereThePreviousEnds() {
        assertEquals(Arrays.asList("INFANT null-2 5.0", "SMALL_CHILD 2-6 25.0", "BIG_CHILD 6-12 35.0", "ADULT 12-null 45.0"),
                bands(excursion(2, 6, 12, 5, 25, 35, 45)));
        // an unpriced band is left out and the next starts where the last shown one ends
        assertEquals(Arrays.asList("SMALL_CHILD 3-7 45.0", "ADULT 7-null 60.0"),
                bands(excursion(3, 7, 11, 0, 45, 0, 60)));
    }

    /**
     * With ages null, 0, null the expected bands still use 2 and 12, so a small child age of 0 is
     * expected to be treated like an unset one.
     */
    @Test
    public void missingAgesTakeDefaultsAndOverlappingAgesCloseTheirBand() {
        // no ages: infants up to 2, children up to 12, no big child band
        assertEquals(Arrays.asList("INFANT null-2 5.0", "SMALL_CHILD 2-12 25.0", "ADULT 12-null 45.0"),
                bands(excursion(null, 0, null, 5, 25, 35, 45)));
        // a small child age under the infant age and a big child age under that leave only infants and adults
        assertEquals(Arrays.asList("INFANT null-4 5.0", "ADULT 4-null 45.0"),
                bands(excursion(4, 3, 2, 5, 25, 35, 45)));
    }
}
