/*
 * Groups a voucher's flights with the country and hotel they belong to, each given as an id and a
 * name; the flight list starts empty and is handed out directly.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A voucher's flights with its country and hotel. The list starts empty.
 */
public class VoucherFlightsContainer implements Serializable {

    private List<VoucherFlightDto> flights = new ArrayList<>();
    private Long countryId;
    private String countryName;
    private Long hotelId;
    private String hotelName;

    /**
     * Returns the stored list, so changes made through it change this container.
     */
    public List<VoucherFlightDto> getFlights() {
        return flights;
    }

    public Long getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public Long getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }
}
