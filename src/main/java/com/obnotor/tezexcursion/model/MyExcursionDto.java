/*
 * Carries one excursion entry as a plain serializable bean. It holds an id, the bilet string, the
 * excursion name, the execution date and the pickup point by id and name. It also keeps traveller
 * counts, ages and unit prices for adults, big children, small children and infants, plus a price,
 * a discount price and a list of discount entries. Nothing is computed here: every field is only
 * set and read through its accessors. All wrapper fields start out null except discounts.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Java serialization of an instance also writes the discounts list, so MyExcursionDiscountDto must
 * be serializable too.
 */
public class MyExcursionDto implements Serializable {

    private Long id;

    private String bilet;
    private String excursionName;
    private Date executeDate;
    private String pickupPointName;

    /**
     * Counts are boxed Integers, so an unset count is null rather than zero, and code that adds or
     * unboxes them must handle null first.
     */
    private Integer adultCount;
    private Integer bigChildCount;
    /**
     * Each child and infant group carries one count and one age value, so a single age is stored
     * per group, not per traveller.
     */
    private Integer bigChildAge;
    private Integer smallChildCount;
    private Integer smallChildAge;
    private Integer infantCount;
    private Integer infantAge;

    /**
     * Unit prices per category are kept apart from price and discountPrice, and this class never
     * multiplies counts by prices or checks that the values agree.
     */
    private Double adultPrice;
    private Double bigChildPrice;
    private Double smallChildPrice;
    private Double infantPrice;
    private Long pickupPointId;
    private Double price;
    private Double discountPrice;

    /**
     * Starts as an empty ArrayList so a freshly built object returns a usable list; setDiscounts
     * can replace it with any list, including null.
     */
    private List<MyExcursionDiscountDto> discounts = new ArrayList<>();

    public MyExcursionDto() {
    }

    public Integer getBigChildAge() {
        return bigChildAge;
    }

    public void setBigChildAge(Integer bigChildAge) {
        this.bigChildAge = bigChildAge;
    }

    public Integer getSmallChildAge() {
        return smallChildAge;
    }

    public void setSmallChildAge(Integer smallChildAge) {
        this.smallChildAge = smallChildAge;
    }

    public Integer getInfantAge() {
        return infantAge;
    }

    public void setInfantAge(Integer infantAge) {
        this.infantAge = infantAge;
    }

    public String getBilet() {
        return bilet;
    }

    public void setBilet(String bilet) {
        this.bilet = bilet;
    }

    public String getExcursionName() {
        return excursionName;
    }

    public void setExcursionName(String excursionName) {
        this.excursionName = excursionName;
    }

    public Date getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(Date executeDate) {
        this.executeDate = executeDate;
    }

    public String getPickupPointName() {
        return pickupPointName;
    }

    public void setPickupPointName(String pickupPointName) {
        this.pickupPointName = pickupPointName;
    }

    public Integer getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(Integer adultCount) {
        this.adultCount = adultCount;
    }

    public Integer getBigChildCount() {
        return bigChildCount;
    }

    public void setBigChildCount(Integer bigChildCount) {
        this.bigChildCount = bigChildCount;
    }

    public Integer getSmallChildCount() {
        return smallChildCount;
    }

    public void setSmallChildCount(Integer smallChildCount) {
        this.smallChildCount = smallChildCount;
    }

    public Integer getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(Integer infantCount) {
        this.infantCount = infantCount;
    }

    public Double getAdultPrice() {
        return adultPrice;
    }

    public void setAdultPrice(Double adultPrice) {
        this.adultPrice = adultPrice;
    }

    public Double getBigChildPrice() {
        return bigChildPrice;
    }

    public void setBigChildPrice(Double bigChildPrice) {
        this.bigChildPrice = bigChildPrice;
    }

    public Double getSmallChildPrice() {
        return smallChildPrice;
    }

    public void setSmallChildPrice(Double smallChildPrice) {
        this.smallChildPrice = smallChildPrice;
    }

    public Double getInfantPrice() {
        return infantPrice;
    }

    public void setInfantPrice(Double infantPrice) {
        this.infantPrice = infantPrice;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPickupPointId() {
        return pickupPointId;
    }

    public void setPickupPointId(Long pickupPointId) {
        this.pickupPointId = pickupPointId;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from it changes this object.
     */
    public List<MyExcursionDiscountDto> getDiscounts() {
        return discounts;
    }

    public void setDiscounts(List<MyExcursionDiscountDto> discounts) {
        this.discounts = discounts;
    }
}
