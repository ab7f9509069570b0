/*
 * A read-only discount row: age category, price and sort order, each boxed and so possibly null;
 * nothing in the class sets them.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

/**
 * One tourist's discount within an age category, with its place in the category's rows.
 */
public class MyExcursionDiscountDto implements Serializable {

    private AgeCategoryEnum ageCategory;
    private Double price;
    private Integer sortOrder;

    public AgeCategoryEnum getAgeCategory() {
        return ageCategory;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }
}
