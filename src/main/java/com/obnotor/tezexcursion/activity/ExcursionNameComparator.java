/*
 * Orders excursions by name with String.compareTo, so the order is case-sensitive, for the sorted
 * set that ExcursionsTask builds.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.model.ExcursionDto;

import java.util.Comparator;

final class ExcursionNameComparator implements Comparator {

    final ExcursionsTask task;

    ExcursionNameComparator(ExcursionsTask _task) {
        task = _task;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ExcursionDto excursion1 = (ExcursionDto) o1;
        ExcursionDto excursion2 = (ExcursionDto) o2;

        // Equal names give 0, so in a TreeSet two excursions with the same name count as one.
        return excursion1.getName().compareTo(excursion2.getName());
    }

}
