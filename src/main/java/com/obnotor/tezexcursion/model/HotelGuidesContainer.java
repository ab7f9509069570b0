/*
 * Serializable wrapper around a list of HotelGuideDto that starts empty; setGuides replaces the
 * list reference, so the list can be null afterwards.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelGuidesContainer implements Serializable{

    private List<HotelGuideDto> guides = new ArrayList<>();

    public List<HotelGuideDto> getGuides() {
        return guides;
    }

    public void setGuides(List<HotelGuideDto> guides) {
        this.guides = guides;
    }
}
