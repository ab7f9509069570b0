/*
 * A Serializable holder whose list is non-null when built by its constructor; getExcursions hands
 * out that list for reading or changing.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of ExcursionDto. The list starts empty, and the getter returns the stored list
 * itself.
 */
public class ExcursionsContainer implements Serializable {

    private List<ExcursionDto> excursions = new ArrayList<>();

    public List<ExcursionDto> getExcursions() {
        return excursions;
    }
}
