/*
 * Wraps a list of MyExcursionDto in a serializable object; the list starts empty and
 * getMyExcursions returns it directly, so callers can add entries in place.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyExcursionsContainer implements Serializable {

    private List<MyExcursionDto> myExcursions = new ArrayList<>();

    public MyExcursionsContainer() {
    }

    public List<MyExcursionDto> getMyExcursions() {
        return myExcursions;
    }

    public void setMyExcursions(List<MyExcursionDto> myExcursions) {
        this.myExcursions = myExcursions;
    }
}
