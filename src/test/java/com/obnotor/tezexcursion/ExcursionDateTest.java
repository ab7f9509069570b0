/*
 * Tests the date calendar opened from Buy on a daily excursion, with Joda's clock fixed through
 * serverNow so that which days are bold (bookable) is predictable. Each test builds the calendar
 * from buyIntent, waits in shows for the month label and the day cells, then reads cells through
 * bold. realClock restores the system clock after every test, so a fixed instant never leaks into
 * the next one.
 */
package com.obnotor.tezexcursion;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnotor.tezexcursion.activity.ExcursionActivity;
import com.obnotor.tezexcursion.activity.ExcursionDateActivity;
import com.obnotor.tezexcursion.helper.DateFormatter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The booking's date calendar: the month buttons, and the first bookable day after 22:00 server time. */
public class ExcursionDateTest extends AppTestCase {

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Fixes Joda's clock at that day and time in server time (UTC+3). */
    static void serverNow(int year, int month, int day, int hour, int minute) {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(year, month, day, hour, minute, DateFormatter.serverTimeZone).getMillis());
    }

    /** The calendar's intent from Buy on Girona and Figueres (Yes to the guide question), which runs every day. */
    static Intent buyIntent() throws Exception {
        ExcursionActivity excursion = BookingTest.openExcursion(BookingTest.startInSpain().get(), "Girona and Figueres");
        excursion.findViewById(R.id.excursionBuyButton).performClick();
        BookingTest.confirm();
        return shadowOf(excursion).getNextStartedActivityForResult().intent;
    }

    /** Waits until the calendar shows that month, laid out. */
    static RecyclerView shows(ExcursionDateActivity dates, String month) throws Exception {
        RecyclerView grid = (RecyclerView) dates.findViewById(R.id.recyclerView);
        // Polls until the label names the month and the grid has more than seven children, since
        // bold starts searching at child 7 and needs day cells beyond it.
        waitFor(() -> BookingTest.text(dates.getWindow().getDecorView(), R.id.excursionDateCurrentMonthTextView).equals(month)
                && grid.getChildCount() > 7);
        return grid;
    }

    /** Whether the shown month's cell for that day is bold (a day that can be booked). */
    static boolean bold(RecyclerView grid, int day) {
        // Skips the first seven children and walks forward to the cell reading 1. A day's cell
        // then sits day - 1 children later, so if the 1st is child 9, day 16 is child 24.
        int first = 7;
        while (!cell(grid, first).getText().toString().equals("1")) {
            first++;
        }
        TextView cell = cell(grid, first + day - 1);
        // Checks that the index arithmetic landed on that day's cell before its typeface is
        // trusted.
        assertEquals(String.valueOf(day), cell.getText().toString());
        // Compares by reference, so this holds only when the cell was given the
        // Typeface.DEFAULT_BOLD instance itself.
        return cell.getTypeface() == Typeface.DEFAULT_BOLD;
    }

    static TextView cell(RecyclerView grid, int i) {
        return (TextView) grid.getChildAt(i).findViewById(R.id.excursionDateCellTextView);
    }

    @Test
    public void monthButtonsShowEachMonthWithItsBookableDays() throws Exception {
        // At noon on 15 December the 15th itself is not bookable and the 16th is.
        serverNow(2027, 12, 15, 12, 0);
        ExcursionDateActivity dates = Robolectric.buildActivity(ExcursionDateActivity.class, buyIntent()).setup().get();
        RecyclerView grid = shows(dates, "December 2027");
        assertFalse(bold(grid, 15));
        assertTrue(bold(grid, 16));

        // the layout's ">" and "<" buttons, across the year: January's days from the 1st, December's from tomorrow
        View root = dates.getWindow().getDecorView();
        // Going forward crosses into 2028, where every day from the 1st to the 31st is bookable;
        // going back must show December's cutoff again.
        BookingTest.find(root, ">").performClick();
        grid = shows(dates, "January 2028");
        assertTrue(bold(grid, 1));
        assertTrue(bold(grid, 31));
        BookingTest.find(root, "<").performClick();
        grid = shows(dates, "December 2027");
        assertFalse(bold(grid, 15));
        assertTrue(bold(grid, 16));
        assertTrue(bold(grid, 31));
    }

    @Test
    public void after22ServerTimeTheFirstDayIsTheDayAfterTomorrow() throws Exception {
        // Built once, before the clock is fixed, and reused for both starts.
        Intent intent = buyIntent();
        // Minutes since midnight: 1319 is 21:59 and 1321 is 22:01, one minute either side of the
        // 22:00 cutoff. Both starts stay in July because 15 + 2 = 17.
        for (int minute : new int[] {21 * 60 + 59, 22 * 60 + 1}) {
            serverNow(2027, 7, 15, minute / 60, minute % 60);
            ExcursionDateActivity dates = Robolectric.buildActivity(ExcursionDateActivity.class, intent).setup().get();
            RecyclerView grid = shows(dates, "July 2027");
            LocalDate today = new LocalDate();
            assertFalse(bold(grid, today.getDayOfMonth()));
            // Tomorrow is bold only while minute < 1320: at 21:59 the 16th is bookable and at
            // 22:01 it is not, while the 17th is bookable either way.
            assertEquals(String.format("tomorrow at %d:%02d", minute / 60, minute % 60), minute < 22 * 60, bold(grid, today.plusDays(1).getDayOfMonth()));
            assertTrue(bold(grid, today.plusDays(2).getDayOfMonth()));
        }
    }
}
