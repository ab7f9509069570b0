/*
 * Holds one calendar grid cell: its kind, label text, selection and day.
 */
package com.obnotor.tezexcursion.activity;

import java.util.Date;

/**
 * One cell of the date calendar: a weekday label or a day. date is null for cells outside the
 * shown month.
 */
final class CalendarDay {
    final DayType type;
    final String text;
    /**
     * Not final, unlike the other fields, so a cell's selection can change after the cell is
     * built.
     */
    Boolean selected;
    final Date date;

    CalendarDay(DayType type, String text, Boolean selected, Date date) {
        this.type = type;
        this.text = text;
        this.selected = selected;
        this.date = date;
    }
}
