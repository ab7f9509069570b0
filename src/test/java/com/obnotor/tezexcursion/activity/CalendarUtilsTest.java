/*
 * Checks the month grid: a row of weekday names from Monday to Sunday, then whole weeks padded
 * with the neighbouring months' days as OtherDay cells, with allowed days and the selected day
 * marked.
 */
package com.obnotor.tezexcursion.activity;

import org.junit.Test;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CalendarUtilsTest {

    /** The texts of the cells outside the month, before and after it. */
    private static List<String> others(int month, int year) {
        List<String> result = new ArrayList<>();
        // No selected date and no allowed dates, so only the grid's own cell types matter.
        for (CalendarDay cell : CalendarUtils.buildMonthCells(month, year, null, Collections.<Date>emptySet())) {
            if (cell.type == DayType.OtherDay) {
                result.add(cell.text);
            }
        }
        return result;
    }

    @Test
    public void weeksStartOnMondayAndShowTheNeighbouringMonthsDays() {
        // January 2025 starts on a Wednesday after 31 days of December
        Date allowed = new GregorianCalendar(2025, Calendar.JANUARY, 15).getTime();
        Date selected = new GregorianCalendar(2025, Calendar.JANUARY, 20, 14, 30).getTime();
        // Months are 1-based here, so 1 is January. The grid is 7 header cells plus 35 day cells:
        // 2 from the month before, 31, then 2 after.
        List<CalendarDay> cells = CalendarUtils.buildMonthCells(1, 2025, selected, Collections.singleton(allowed));
        assertEquals(42, cells.size());
        assertEquals(new DateFormatSymbols().getShortWeekdays()[Calendar.MONDAY], cells.get(0).text);
        assertEquals(new DateFormatSymbols().getShortWeekdays()[Calendar.SUNDAY], cells.get(6).text);
        assertEquals(Arrays.asList("30", "31", "1", "2"), others(1, 2025));
        // Index 9 is day 1, after 7 headers and 2 padding cells, so day n sits at 9 + n - 1: day
        // 15 at 23, day 20 at 28.
        assertEquals("1", cells.get(9).text);
        assertEquals(DayType.AllowDay, cells.get(9 + 14).type);
        assertEquals(allowed, cells.get(9 + 14).date);
        assertEquals(DayType.Day, cells.get(9 + 13).type);
        // The selected time of day is ignored: the 20th is selected and the 19th is not.
        assertTrue(cells.get(9 + 19).selected);
        assertFalse(cells.get(9 + 18).selected);

        // March 2024 starts on a Friday after a leap February, June 2025 on a Sunday, September 2025 on a Monday
        assertEquals(Arrays.asList("26", "27", "28", "29"), others(3, 2024));
        // A Sunday start needs 6 leading days, and 36 cells round up to 42, so six trailing days
        // follow; a Monday start needs no leading days.
        assertEquals(Arrays.asList("26", "27", "28", "29", "30", "31", "1", "2", "3", "4", "5", "6"), others(6, 2025));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), others(9, 2025));
    }
}
