package com.teltelin.merrychristmas.coreclasses;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time checks and countdowns, all measured from System.currentTimeMillis().
 */
public class TimeUtils {

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static boolean isFuture(long millis) {
        return millis > System.currentTimeMillis();
    }

    /**
     * Days, hours, minutes and seconds left until a "dd.MM.yyyy HH:mm:ss" moment, read at
     * UTC+03:00. For example 24 h 1 min 5 s left gives {"1", "0", "1", "5"}.
     */
    public static String[] getTimeLeftParts(String dateText) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
        long target;
        try {
            target = format.parse(dateText).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        long left = target - System.currentTimeMillis();
        return new String[]{
                String.valueOf(left / DAY),
                String.valueOf(left % DAY / HOUR),
                String.valueOf(left % HOUR / MINUTE),
                String.valueOf(left % MINUTE / SECOND)};
    }

    /**
     * True once at least 24 hours have passed since lastMillis.
     */
    public static boolean isMoreThanDay(long lastMillis) {
        return System.currentTimeMillis() - lastMillis >= DAY;
    }

    /**
     * Time left until a day has passed since lastSpin, as "HH:mm:ss" (e.g. "23:59:10").
     */
    public static String getCountdown(long lastSpin) {
        long left = lastSpin + DAY - System.currentTimeMillis();
        return String.format(Locale.US, "%02d:%02d:%02d",
                left / HOUR, left % HOUR / MINUTE, left % MINUTE / SECOND);
    }

    /**
     * Current local time as "yyyyMMdd_HHmmss", for file names.
     */
    public static String getNowCompact() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(System.currentTimeMillis()));
    }
}
