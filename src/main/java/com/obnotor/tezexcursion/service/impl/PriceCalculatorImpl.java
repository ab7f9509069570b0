/*
 * Turns an excursion's four price fields and three age limits into an ordered list of age bands,
 * each built from a category, two ages and a price. Non-positive prices drop their band. Missing
 * or zero ages fall back to 2, 12 and 12 and are then raised so that infant <= small child <= big
 * child. Each band starts where the previous added band ended, so the list stays contiguous even
 * when a band is skipped.
 */
package com.obnotor.tezexcursion.service.impl;

import com.obnotor.tezexcursion.model.AgeCategoryEnum;
import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.ExcursionPriceModel;
import com.obnotor.tezexcursion.service.ExcursionPriceCalculator;

import java.util.ArrayList;
import java.util.List;

public class PriceCalculatorImpl implements ExcursionPriceCalculator {
    @Override
    public final List<ExcursionPriceModel> calculatePrices(ExcursionDto excursion) {
        List<ExcursionPriceModel> prices = new ArrayList<>();
        Double infantPrice = nullIfZero(excursion.getInfantPrice());
        Double smallChildPrice = nullIfZero(excursion.getSmallChildPrice());
        Double bigChildPrice = nullIfZero(excursion.getBigChildPrice());
        Double adultPrice = nullIfZero(excursion.getAdultPrice());
        Integer infantAge = defaultIfNull(excursion.getInfantAge(), 2);
        Integer smallChildAge = defaultIfNull(excursion.getSmallChildAge(), 12);
        Integer bigChildAge = defaultIfNull(excursion.getBigChildAge(), 12);
        if (smallChildAge < infantAge) smallChildAge = infantAge;
        if (bigChildAge < smallChildAge) bigChildAge = smallChildAge;

        if (infantPrice != null)
            prices.add(new ExcursionPriceModel(AgeCategoryEnum.INFANT, null, infantAge, infantPrice));
        // A band is added only if its range is non-empty; when the infant band was dropped,
        // getPreviousEndAge falls back to infantAge as the start.
        if (smallChildAge > infantAge && smallChildPrice != null)
            prices.add(new ExcursionPriceModel(AgeCategoryEnum.SMALL_CHILD, getPreviousEndAge(prices, infantAge), smallChildAge, smallChildPrice));
        if (bigChildAge > smallChildAge && bigChildPrice != null)
            prices.add(new ExcursionPriceModel(AgeCategoryEnum.BIG_CHILD, getPreviousEndAge(prices, smallChildAge), bigChildAge, bigChildPrice));
        if (adultPrice != null)
            prices.add(new ExcursionPriceModel(AgeCategoryEnum.ADULT, getPreviousEndAge(prices, bigChildAge), null, adultPrice));
        return prices;
    }

    private static Integer getPreviousEndAge(List<ExcursionPriceModel> prices, Integer defaultAgeIfEmpty) {
        if (prices.size() == 0) return defaultAgeIfEmpty;
        return prices.get(prices.size() - 1).getEndAge();
    }

    /**
     * Zero and negative prices both count as absent; a null price throws from compareTo.
     */
    private static Double nullIfZero(Double price) {
        if (price.compareTo(0D) <= 0) {
            return null;
        }
        return price;
    }

    private static Integer defaultIfNull(Integer value, Integer defaultValue) {
        // Zero is treated the same as a missing value.
        if (value == null || value == 0) {
            return defaultValue;
        }
        return value;
    }
}
