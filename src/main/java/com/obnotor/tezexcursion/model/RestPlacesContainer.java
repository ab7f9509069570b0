/*
 * Wraps a list of RestPlaceDto in a serializable object; the list starts empty and is returned
 * directly, so edits through the getter change it.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RestPlacesContainer implements Serializable {

    private List<RestPlaceDto> restPlaces = new ArrayList<>();

    public RestPlacesContainer() {
    }

    public List<RestPlaceDto> getRestPlaces() {
        return restPlaces;
    }

    public void setRestPlaces(List<RestPlaceDto> restPlaces) {
        this.restPlaces = restPlaces;
    }
}
