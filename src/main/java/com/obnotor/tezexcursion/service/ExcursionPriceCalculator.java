/*
 * Contract for turning an excursion's prices into a list of age-banded price models.
 */
package com.obnotor.tezexcursion.service;

import com.obnotor.tezexcursion.model.ExcursionDto;
import com.obnotor.tezexcursion.model.ExcursionPriceModel;

import java.util.List;

public interface ExcursionPriceCalculator {
    List<ExcursionPriceModel> calculatePrices(ExcursionDto excursion);
}
