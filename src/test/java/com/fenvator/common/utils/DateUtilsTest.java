/*
 * Checks DateUtils.formatDateString on times built backwards from the current clock, so each
 * expected label depends on the input's age and not on a fixed date. It also checks that ISO times
 * are read as UTC and that unparseable text gives an empty string.
 */
package com.fenvator.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** The list times every news row shows (DateUtils.formatDateString). */
public class DateUtilsTest {

    /** the server's plain times are Beijing time */
    private static String beijing(long millisAgo) {
        // Fixing the zone at GMT+08:00 means the formatted text has the same age as millisAgo,
        // whatever the machine's zone is.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return f.format(new Date(System.currentTimeMillis() - millisAgo));
    }

    @Test
    public void relativeTimesByAge() {
        // Each age sits a little past a bucket boundary, for example 5 minutes plus 5 seconds, so
        // the moment between formatting and checking can't push it into another bucket.
        assertEquals("刚刚", DateUtils.formatDateString(beijing(10_000)));
        assertEquals("5分钟前", DateUtils.formatDateString(beijing(5 * 60_000 + 5_000)));
        assertEquals("3小时前", DateUtils.formatDateString(beijing(3 * 3600_000 + 60_000)));
        assertEquals("昨天", DateUtils.formatDateString(beijing(30 * 3600_000L)));
        Date old = new Date(System.currentTimeMillis() - 5 * 86400_000L);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(old), DateUtils.formatDateString(beijing(5 * 86400_000L)));
    }

    @Test
    public void isoTimesAreUtcAndBadTextIsEmpty() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // An ISO time with milliseconds and a trailing Z, 2 hours 1 minute old, must be read as
        // UTC and give the two-hour label.
        assertEquals("2小时前", DateUtils.formatDateString(iso.format(new Date(System.currentTimeMillis() - 2 * 3600_000 - 60_000))));
        assertEquals("", DateUtils.formatDateString("not a time"));
    }
}
