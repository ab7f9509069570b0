/*
 * Holds bookable days in a list; getDates returns that same list, so changes made through it
 * change the container.
 */
package com.obnotor.tezexcursion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The days an excursion can be booked on. The list starts empty.
 */
public class ExcursionDatesContainer implements Serializable {

    private List<Date> dates = new ArrayList<>();

    public List<Date> getDates() {
        return dates;
    }
}
