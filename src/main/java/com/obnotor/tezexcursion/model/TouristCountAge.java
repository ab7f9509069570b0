/*
 * Pairs an ExcursionPriceModel's category, age range and price with a tourist count, which
 * setCount can change after construction.
 */
package com.obnotor.tezexcursion.model;

/**
 * A price category of an excursion with the number of tourists chosen in it.
 */
public class TouristCountAge extends ExcursionPriceModel {

    private Integer count;

    public TouristCountAge(AgeCategoryEnum ageCategory, Integer startAge, Integer endAge, Double price, Integer count) {
        super(ageCategory, startAge, endAge, price);
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
