/*
 * Formats times as text: epoch milliseconds as a date and time, and a count of seconds as a
 * clock-style duration.
 */
package com.model.recording.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 毫秒时间戳转 yyyy-MM-dd HH:mm:ss
     */
    public static String millis2String(long millis) {
        // A fresh SimpleDateFormat for each call avoids sharing one across threads; it uses the
        // default locale and time zone.
        return millis2String(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 秒数转 mm:ss，满一小时转 hh:mm:ss
     */
    public static String longToTime(long seconds) {
        // Example: 3725 gives 1 h, 2 min and 5 s, so "01:02:05"; 125 gives 0 h and so the short
        // form "02:05".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }
}
