/*
 * Builds the flat cell list for a Monday-first month calendar grid. It holds seven weekday labels,
 * then trailing days of the previous month, then one cell per day of the requested month flagged
 * as allowed, today or selected, then OtherDay filler cells. getWeekdayNames supplies the
 * localized labels, and buildMonthCells asks it for short names. The result is laid out seven
 * cells per row, and ExcursionDateAdapter styles each cell by its DayType.
 */
package com.obnotor.tezexcursion.activity;

import com.obnotor.tezexcursion.helper.DateFormatter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;

public final class CalendarUtils {

    /**
     * month is 1-based (1 = January), unlike Calendar's 0-based months. allowedDates must be
     * non-null and hold dates reset the same way DateFormatter.resetTime resets them, because
     * membership is tested with Date equality.
     */
    public static List<CalendarDay> buildMonthCells(final int month, final int year, final Date selectedDate, final Set<Date> allowedDates) {
        final List<String> labels = getWeekdayNames(false);

        final List<CalendarDay> cells = new ArrayList<>();
        final GregorianCalendar currentMonth = new GregorianCalendar(year, month - 1, 1);
        final int daysCount = currentMonth.getActualMaximum(Calendar.DATE);

        //определяем число дней прошедшего месяца
        int previousMonth = month - 1;
        if (previousMonth == 0)
            previousMonth = Calendar.DECEMBER;
        else
            previousMonth--;

        final GregorianCalendar prevMonthCalendar = new GregorianCalendar(year, previousMonth, 1);
        final int prevMonthDaysCount = prevMonthCalendar.getActualMaximum(Calendar.DATE);

        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and after the two steps below Monday gives
        // 0 and Sunday gives 6. Example: a month starting on Wednesday gives 4-1=3, then 2, so
        // there are two leading cells.
        int startMonthDateShift = currentMonth.get(Calendar.DAY_OF_WEEK) - 1;

        if (startMonthDateShift == 0)
            startMonthDateShift = 6;
        else
            startMonthDateShift--;

        for (int i = 0; i < labels.size(); i++) {
            cells.add(new CalendarDay(DayType.WeekName, labels.get(i), false, null));
        }

        //first 7 cells - week labels

        for (int i = 0; i < startMonthDateShift; i++) {
            // Counts back from the previous month's last day: with 30 days and a shift of 2 the
            // cells read 29 and 30.
            String text = Integer.toString(prevMonthDaysCount - startMonthDateShift + 1 + i);
            cells.add(new CalendarDay(DayType.OtherDay, text, false, null));
        }

        // Time is reset once here, so each day's Date differs only in day of month and can match
        // allowedDates and the reset today and selected dates by equals.
        final Calendar monthCal = Calendar.getInstance();
        DateFormatter.resetTime(monthCal);
        monthCal.set(Calendar.MONTH, month - 1);
        monthCal.set(Calendar.YEAR, year);

        for (int i = 1; i <= daysCount; i++) {
            monthCal.set(Calendar.DAY_OF_MONTH, i);

            final Date dayDate = monthCal.getTime();

            final Calendar todayCal = Calendar.getInstance();
            DateFormatter.resetTime(todayCal);

            DayType type = DayType.Day;

            if (allowedDates.contains(dayDate))
                type = DayType.AllowDay;

            final Calendar tmpCal = Calendar.getInstance();
            tmpCal.setTime(dayDate);

            final String text = Integer.toString(tmpCal.get(Calendar.DAY_OF_MONTH));

            final Boolean isToday = todayCal.getTime().equals(dayDate);

            final CalendarDay calendarDay = new CalendarDay(type, text, isToday, dayDate);

            if (selectedDate != null) {
                //mark selected date
                tmpCal.setTime(selectedDate);
                DateFormatter.resetTime(tmpCal);

                final Date date = tmpCal.getTime();

                calendarDay.selected = date.equals(dayDate);
            }

            cells.add(calendarDay);
        }


        //fill with blank days up to the end of the last week
        for (int i = 0; i < cells.size() % 7; i++) {
            final String text = Integer.toString(i + 1);
            final CalendarDay calendarDay = new CalendarDay(DayType.OtherDay, text, false, null);
            cells.add(calendarDay);
        }

        return cells;
    }

    /**
     * Возвращает список сокращений/короткого наименования дней недели согласно текущей локали
     * Первый день недели - понедельник
     *
     * @param isFull признак полного наименования или сокращенного
     * @return список строкового представления короткого наименования дней недели
     */
    public static List<String> getWeekdayNames(final boolean isFull) {
        final DateFormatSymbols symbols = new DateFormatSymbols();

        String[] list;

        if (isFull)
            list = symbols.getWeekdays();
        else
            list = symbols.getShortWeekdays();

        final List<String> result = new ArrayList<>();

        // DateFormatSymbols arrays are indexed by the Calendar day constants with an unused slot
        // 0. Monday to Saturday are copied in order and Sunday is appended last. With seven or
        // fewer entries the list comes back empty.
        if (list.length > 7) {
            for (int i = Calendar.MONDAY; i < list.length; i++)
                result.add(list[i]);

            result.add(list[Calendar.SUNDAY]);
        }

        return result;
    }

}
