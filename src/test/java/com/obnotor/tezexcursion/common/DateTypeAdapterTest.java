/*
 * Checks DateTypeAdapter inside Gson: dates are written as day.month.year hour:minute:second and
 * read back to the same instant, and malformed text fails with Gson's JsonParseException.
 */
package com.obnotor.tezexcursion.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DateTypeAdapterTest {

    /** Built as MainModule builds the app's Gson. */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();

    @Test
    public void roundTripsInTheServersFormat() {
        // Calendar months start at 0, so 5 is June and is written as 06; seconds are kept, so the
        // round trip is exact.
        Date evening = new GregorianCalendar(2026, 5, 4, 18, 40, 5).getTime();
        assertEquals("\"04.06.2026 18:40:05\"", gson.toJson(evening));
        assertEquals(evening, gson.fromJson(gson.toJson(evening), Date.class));
        assertEquals(new GregorianCalendar(2026, 11, 31, 0, 0, 0).getTime(), gson.fromJson("\"31.12.2026 00:00:00\"", Date.class));
    }

    @Test
    public void badInputFailsAsJson() {
        // An ISO-style text, a date with no time and an empty string must each be rejected.
        for (String bad : new String[] {"\"2026-06-04 18:40:05\"", "\"04.06.2026\"", "\"\""}) {
            try {
                gson.fromJson(bad, Date.class);
                fail(bad);
            } catch (JsonParseException expected) {
                // Gson's own error, which the client reports as a failed call.
            }
        }
    }
}
