/*
 * Pairs an age category with a price and a discount price, tagged with one of the three ItemType
 * values. The full constructor sets all four fields at once, while the empty one leaves them null.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

public class MyExcursionPrice implements Serializable {

    private AgeCategoryEnum ageCategory;

    private Double price;

    private Double discountPrice;

    private ItemType itemType;

    public MyExcursionPrice() {

    }

    public MyExcursionPrice(AgeCategoryEnum ageCategory, Double price, Double discountPrice, ItemType itemType) {
        this.ageCategory = ageCategory;
        this.price = price;
        this.discountPrice = discountPrice;
        this.itemType = itemType;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public AgeCategoryEnum getAgeCategory() {
        return ageCategory;
    }

    public void setAgeCategory(AgeCategoryEnum ageCategory) {
        this.ageCategory = ageCategory;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * Only these three constants exist, so a switch on itemType needs no other cases, though
     * itemType itself may still be null.
     */
    public enum ItemType {
        TOURIST,
        TOTAL,
        DIVIDER
    }
}
