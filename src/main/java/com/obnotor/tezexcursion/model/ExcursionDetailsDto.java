/*
 * Serializable holder for extra excursion data: an excursion id, pickup times for the week as
 * strings, and a guide-needed flag, with a copy constructor that copies field by field.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;

public class ExcursionDetailsDto implements Serializable {

    private Long excursionId;
    private String[] pickupTimesOfWeek;
    private Boolean needGuideForSale;

    public ExcursionDetailsDto() {
    }

    public ExcursionDetailsDto(final ExcursionDetailsDto excursionDetailsDto) {
        this.excursionId = excursionDetailsDto.getExcursionId();
        // Only the array reference is copied, so changing an element through either object changes
        // both.
        this.pickupTimesOfWeek = excursionDetailsDto.getPickupTimesOfWeek();
        this.needGuideForSale = excursionDetailsDto.getNeedGuideForSale();
    }

    public Long getExcursionId() {
        return excursionId;
    }

    public void setExcursionId(Long excursionId) {
        this.excursionId = excursionId;
    }

    public String[] getPickupTimesOfWeek() {
        return pickupTimesOfWeek;
    }

    public void setPickupTimesOfWeek(String[] pickupTimesOfWeek) {
        this.pickupTimesOfWeek = pickupTimesOfWeek;
    }

    public Boolean getNeedGuideForSale() {
        return needGuideForSale;
    }

    public void setNeedGuideForSale(Boolean needGuideForSale) {
        this.needGuideForSale = needGuideForSale;
    }
}
