/*
 * Holds the booking order: a list of ordered excursions, the buyer's contact and voucher details,
 * the payment choice, and the server-filled totals. findByExcursionAndDate and isNeedGuideForSale
 * only read the list, and getExcursions hands that list out directly for callers to add to or
 * remove from.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The cart: the ordered excursions with the contact details, sent to the server to price and
 * book it. The prices, hotline phone and tour order id come back from the server.
 */
public class OrderDto implements Serializable {

    private List<OrderExcursionDto> excursions = new ArrayList<>();

    private Long voucher;
    private String roomNumber;
    private String phone;
    private String email;
    private CountryDto country;
    /**
     * Read by the booking flow: true leads to the card gateway and false to payment at a guide, as
     * BookingFlowTest checks.
     */
    private Boolean paymentByCard;

    private Double price;
    private Double discount;
    private Double normalPrice;

    private String hotlinePhone;
    private Long tourOrderId;

    public List<OrderExcursionDto> getExcursions() {
        return excursions;
    }

    /**
     * The ordered excursion with this excursion id and execute date, or null.
     */
    public OrderExcursionDto findByExcursionAndDate(Long excursionId, Date executeDate) {
        for (OrderExcursionDto orderExcursion : excursions) {
            // Ids and dates both compare with equals, so a Date must match to the millisecond: the
            // same day at 08:30 and at midnight do not match. When the list holds duplicates, the
            // first match wins.
            if (orderExcursion.getExcursion().getId().equals(excursionId) && orderExcursion.getExecuteDate().equals(executeDate)) {
                return orderExcursion;
            }
        }
        return null;
    }

    /**
     * True when any ordered excursion's details say it needs a guide for sale.
     */
    public boolean isNeedGuideForSale() {
        for (OrderExcursionDto orderExcursion : excursions) {
            ExcursionDetailsDto details = orderExcursion.getExcursionDetails();
            // Boolean.TRUE.equals counts a null flag as false, and null details are skipped, so an
            // empty list, or one with no details, gives false.
            if (details != null && Boolean.TRUE.equals(details.getNeedGuideForSale())) {
                return true;
            }
        }
        return false;
    }

    public Long getVoucher() {
        return voucher;
    }

    public void setVoucher(Long voucher) {
        this.voucher = voucher;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountry(CountryDto country) {
        this.country = country;
    }

    public Boolean getPaymentByCard() {
        return paymentByCard;
    }

    public void setPaymentByCard(Boolean paymentByCard) {
        this.paymentByCard = paymentByCard;
    }

    public Double getPrice() {
        return price;
    }

    public Double getDiscount() {
        return discount;
    }

    public Double getNormalPrice() {
        return normalPrice;
    }

    public String getHotlinePhone() {
        return hotlinePhone;
    }

    public Long getTourOrderId() {
        return tourOrderId;
    }
}
