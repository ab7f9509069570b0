/*
 * Holds one excursion order. It contains the excursion and its details, the execution date,
 * traveller counts and unit prices per category, and price, discount and normal price. It also
 * holds a tour service id, a confirmation date, the bilet string and the pickup point. The copy
 * constructor builds an order from another one, and getCount sums the four counts. equals and
 * hashCode identify an order only by its excursion and execution date, so two orders for the same
 * excursion on the same date are equal whatever their counts or prices.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.Date;

public class OrderExcursionDto implements Serializable {

    private ExcursionDto excursion;

    private Date executeDate;

    private Integer adultCount;
    private Integer bigChildCount;
    private Integer smallChildCount;
    private Integer infantCount;
    /**
     * price, discount and normalPrice are stored exactly as given, and nothing in this class
     * derives one from the others.
     */
    private Double price;
    private Double discount;
    private Double normalPrice;

    private ExcursionDetailsDto excursionDetails;

    private Long tourServiceId;
    private Date confirmationDate;
    private String bilet;

    private Double adultPrice;
    private Double bigChildPrice;
    private Double smallChildPrice;

    private Double infantPrice;
    private Long pickupPointId;
    private String pickupPointName;

    public Long getPickupPointId() {
        return pickupPointId;
    }

    public void setPickupPointId(Long pickupPointId) {
        this.pickupPointId = pickupPointId;
    }

    public String getPickupPointName() {
        return pickupPointName;
    }

    public void setPickupPointName(String pickupPointName) {
        this.pickupPointName = pickupPointName;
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

    public Long getTourServiceId() {
        return tourServiceId;
    }

    public void setTourServiceId(Long tourServiceId) {
        this.tourServiceId = tourServiceId;
    }

    public Date getConfirmationDate() {
        return confirmationDate;
    }

    public void setConfirmationDate(Date confirmationDate) {
        this.confirmationDate = confirmationDate;
    }

    public String getBilet() {
        return bilet;
    }

    public void setBilet(String bilet) {
        this.bilet = bilet;
    }

    public OrderExcursionDto() {
        super();
    }

    /**
     * Copy constructor. Excursion and excursionDetails are rebuilt through their own copy
     * constructors, but the Date fields keep the same references. Because Date is mutable,
     * changing a date in one copy also changes it in the other. source must not be null.
     */
    public OrderExcursionDto(OrderExcursionDto source) {
        super();

        this.excursion = new ExcursionDto(source.getExcursion());
        this.executeDate = source.getExecuteDate();
        // Integer, Double, Long and String values are immutable, so sharing their references
        // between source and copy cannot let one change the other.
        this.adultCount = source.getAdultCount();
        this.bigChildCount = source.getBigChildCount();
        this.smallChildCount = source.getSmallChildCount();
        this.infantCount = source.getInfantCount();
        this.price = source.getPrice();
        this.discount = source.getDiscount();
        this.normalPrice = source.getNormalPrice();
        this.excursionDetails = new ExcursionDetailsDto(source.getExcursionDetails());
        this.tourServiceId = source.getTourServiceId();
        this.confirmationDate = source.getConfirmationDate();
        this.bilet = source.getBilet();
        this.adultPrice = source.getAdultPrice();
        this.bigChildPrice = source.getBigChildPrice();
        this.smallChildPrice = source.getSmallChildPrice();
        this.infantPrice = source.getInfantPrice();
        this.pickupPointId = source.getPickupPointId();
        this.pickupPointName = source.getPickupPointName();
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

    public ExcursionDto getExcursion() {
        return excursion;
    }

    public void setExcursion(ExcursionDto excursion) {
        this.excursion = excursion;
    }

    public Date getExecuteDate() {
        return executeDate;
    }

    public void setExecuteDate(Date executeDate) {
        this.executeDate = executeDate;
    }

    public Integer getInfantCount() {
        return infantCount;
    }

    public void setInfantCount(Integer infantCount) {
        this.infantCount = infantCount;
    }

    /**
     * Unboxes all four counts before adding, so each must be non-null or a NullPointerException is
     * thrown; for example 2 adults, 1 big child, 0 small children and 1 infant give 4.
     */
    public Integer getCount() {
        return this.adultCount + this.bigChildCount + this.smallChildCount + this.infantCount;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public ExcursionDetailsDto getExcursionDetails() {
        return excursionDetails;
    }

    public void setExcursionDetails(ExcursionDetailsDto excursionDetails) {
        this.excursionDetails = excursionDetails;
    }

    @Override
    public boolean equals(Object o) {
        // result starts true, so when o is another OrderExcursionDto whose excursions match and
        // both dates are null, no branch changes it and the objects are equal.
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (o != null && o instanceof OrderExcursionDto) {
            OrderExcursionDto other = (OrderExcursionDto) o;

            // A null excursion matches only another null excursion; equality of two non-null
            // excursions is left to ExcursionDto.equals.
            if (excursion != null ? !excursion.equals(other.getExcursion()) : other.getExcursion() != null) {
                result = false;
            } else if (executeDate != null) {
                result = executeDate.equals(other.getExecuteDate());
            } else if (other.getExecuteDate() != null) {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, so equal orders get equal hash codes.
        // Changing excursion or executeDate while the object sits in a hash-based set or map
        // leaves it filed under its old hash.
        int result = getExcursion() != null ? getExcursion().hashCode() : 0;
        result = 31 * result + (executeDate != null ? executeDate.hashCode() : 0);
        return result;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getNormalPrice() {
        return normalPrice;
    }

    public void setNormalPrice(Double normalPrice) {
        this.normalPrice = normalPrice;
    }
}
