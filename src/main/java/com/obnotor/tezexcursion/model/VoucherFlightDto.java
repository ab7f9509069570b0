/*
 * Read-only data for one flight of a voucher: its number, departure and arrival airports with
 * their date-times, and its direction.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.Date;

public class VoucherFlightDto implements Serializable {

    /**
     * True for the flight to the resort, false for the one back.
     */
    private Boolean toResort;
    private String flightNumber;
    private String departureAirportName;
    private Date departureDateTime;
    private String arrivalAirportName;
    private Date arrivalDateTime;

    /**
     * Returns the boxed flag, so a null value reaches callers, and unboxing it in a condition
     * throws NullPointerException.
     */
    public Boolean getToResort() {
        return toResort;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getDepartureAirportName() {
        return departureAirportName;
    }

    public Date getDepartureDateTime() {
        return departureDateTime;
    }

    public String getArrivalAirportName() {
        return arrivalAirportName;
    }

    public Date getArrivalDateTime() {
        return arrivalDateTime;
    }
}
