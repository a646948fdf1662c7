/*
 * Checks ClockUtils.formatClock against SimpleDateFormat patterns for the default and a saved line
 * order. It also checks getDayOfWeek at both ends of the week by moving the JVM's default time
 * zone.
 */
package com.selsatro.motherclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ClockUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /** Compares formatClock with the pattern's text for the minute before and after the call. */
    private void assertClock(boolean is24hour, boolean dayFirst, String pattern) {
        SimpleDateFormat expected = new SimpleDateFormat(pattern, Locale.US);
        String before = expected.format(new Date());
        String actual = ClockUtils.formatClock(context, is24hour, dayFirst);
        String after = expected.format(new Date());
        assertTrue(actual, actual.equals(before) || actual.equals(after));
    }

    @Test
    public void withoutASavedOrderDrawsTimeDateAndWeekdayIn24Hours() {
        assertClock(true, false, "HH:mm\nMM/dd\nEEEE");
    }

    @Test
    public void savedOrderPlacesEachItemOnItsLineIn12HoursDayFirst() {
        // Order values 3, 1 and 2 put the time on the third line, the date on the first and the
        // weekday on the second, as the pattern shows.
        ClockUtils.putPreference(context, ClockUtils.KEY_ORDER_TIME, 3, Integer.class);
        ClockUtils.putPreference(context, ClockUtils.KEY_ORDER_DATE, 1, Integer.class);
        ClockUtils.putPreference(context, ClockUtils.KEY_ORDER_DAYOFWEEK, 2, Integer.class);
        assertClock(false, true, "dd/MM\nEEEE\nhh:mm");
    }

    /** Shifts the default time zone by whole days so that today falls on the given day. */
    private String dayOfWeekOn(int day) {
        // The shifted zone's offset is measured from UTC, so today's weekday is taken in UTC too.
        int today = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK);
        // On a Wednesday (4), asking for Sunday (1) gives an offset of -3 days, or -259200000 ms;
        // six days at most is 518400000 ms, within int range.
        TimeZone.setDefault(new SimpleTimeZone((day - today) * 86400000, "shifted"));
        return ClockUtils.getDayOfWeek(context);
    }

    @Test
    public void sundayAndMondayReadTheEndsOfTheWeekArray() {
        // The default zone is JVM-wide, so it is restored even when an assertion fails, keeping
        // other tests on the real zone.
        TimeZone zone = TimeZone.getDefault();
        try {
            assertEquals("Sunday", dayOfWeekOn(Calendar.SUNDAY));
            assertEquals("Monday", dayOfWeekOn(Calendar.MONDAY));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
