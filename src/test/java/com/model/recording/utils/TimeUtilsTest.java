/*
 * Pins TimeUtils' duration text and its date formatting with a caller's formatter.
 */
package com.model.recording.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void secondsShowHoursOnlyFromOneHour() {
        // Seconds become mm:ss until a full hour. 3599 stays 59:59, while 3725 s = 1 h 2 min 5 s
        // gives 01:02:05.
        assertEquals("00:00", TimeUtils.longToTime(0));
        assertEquals("01:05", TimeUtils.longToTime(65));
        assertEquals("59:59", TimeUtils.longToTime(3599));
        assertEquals("01:02:05", TimeUtils.longToTime(3725));
    }

    @Test
    public void millisFormatWithTheGivenFormat() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // UTC keeps the expected day independent of the host's zone; the millis are an exact
        // multiple of 86,400,000, so midnight UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("2024-09-18", TimeUtils.millis2String(1726617600000L, sdf));
    }
}
