/*
 * Serializable price entry that pairs an AgeCategoryEnum with an age range and a price, all boxed
 * and possibly null. The constructor stores its four values as given, without checking that
 * startAge is at most endAge, and setters can change each one later.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

public class ExcursionPriceModel implements Serializable {

    private AgeCategoryEnum ageCategory;
    private Integer startAge;
    private Integer endAge;
    private Double price;

    public ExcursionPriceModel(AgeCategoryEnum ageCategory, Integer startAge, Integer endAge, Double price) {
        this.ageCategory = ageCategory;
        this.startAge = startAge;
        this.endAge = endAge;
        this.price = price;
    }

    public AgeCategoryEnum getAgeCategory() {
        return ageCategory;
    }

    public void setAgeCategory(AgeCategoryEnum ageCategory) {
        this.ageCategory = ageCategory;
    }

    public Integer getStartAge() {
        return startAge;
    }

    public void setStartAge(Integer startAge) {
        this.startAge = startAge;
    }

    public Integer getEndAge() {
        return endAge;
    }

    public void setEndAge(Integer endAge) {
        this.endAge = endAge;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
}
