/*
 * Formats dates as day text or as day-and-time text, and truncates Calendar values to midnight; a
 * fixed-offset zone constant is exposed for code that needs the server's clock.
 */
package com.obnotor.tezexcursion.helper;

import org.joda.time.DateTimeZone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats use the default locale and time zone; a new SimpleDateFormat per call, since it is not
 * thread-safe.
 */
public final class DateFormatter {

    /**
     * The server's time zone, Moscow time (UTC+3, no daylight saving): new
     * DateTime(serverTimeZone) is the current time there.
     */
    public static final DateTimeZone serverTimeZone = DateTimeZone.forOffsetHours(3);

    /**
     * Day only, for example "05.03.2016".
     */
    public static String format(final Date date) {
        return new SimpleDateFormat("dd.MM.yyyy").format(date);
    }

    /**
     * Day and time, for example "05.03.2016 08:30".
     */
    public static String formatDateTime(final Date date) {
        // HH is the 24-hour clock, so 20:05 prints as 20:05 rather than 08:05.
        return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(date);
    }

    /**
     * A booked excursion's day with its pickup time, as formatDateTime.
     */
    public static String formatExecuteDate(final Date date) {
        // Delegates to formatDateTime, so this text always matches that pattern.
        return formatDateTime(date);
    }

    /**
     * Sets the time of day to midnight, keeping the day.
     */
    public static void resetTime(final Calendar calendar) {
        // HOUR_OF_DAY rather than HOUR is set, so an afternoon time also ends at midnight:
        // 14:35:12.250 becomes 00:00:00.000 on the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Same as resetTime, so cleared dates match the calendar's days.
     */
    public static void clearTime(final Calendar calendar) {
        resetTime(calendar);
    }
}
