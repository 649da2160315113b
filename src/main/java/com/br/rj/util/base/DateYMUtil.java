package com.br.rj.util.base;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting for chat lines, countdowns and the sign-in calendar. Times passed in
 * are milliseconds unless a method says seconds.
 */
public class DateYMUtil {

    public static String date2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Current year, e.g. 2024. */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Current month, 1 to 12. */
    public static int month() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** Number of days in month (1 to 12) of year, e.g. 29 for February 2024. */
    public static int getMonthOfDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Seconds left until the next midnight. */
    public static long getTodayLeft() {
        Calendar now = Calendar.getInstance();
        Calendar midnight = (Calendar) now.clone();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return (midnight.getTimeInMillis() - now.getTimeInMillis()) / 1000L;
    }

    /**
     * Splits a count of seconds into {days, hours, minutes, seconds}. Days are not padded, the
     * other three have two digits: 330 gives {"0", "00", "05", "30"}, 90061 gives
     * {"1", "01", "01", "01"}.
     */
    public static String[] convertBoxTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long day = seconds / 86400L;
        long hour = seconds % 86400L / 3600L;
        long minute = seconds % 3600L / 60L;
        long second = seconds % 60L;
        return new String[]{String.valueOf(day), twoDigits(hour), twoDigits(minute), twoDigits(second)};
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** True when at least space milliseconds lie between lastTime and nowTime. */
    public static boolean spaceOutSecond(long lastTime, long nowTime, long space) {
        return nowTime - lastTime >= space;
    }

    /** Full date and time of a list row, e.g. "2024-03-05 14:07". */
    public static String getChatLine(long millis) {
        return date2Str(new Date(millis), "yyyy-MM-dd HH:mm");
    }

    /** Clock-in time of a clock message, e.g. "2024-03-05 14:07:09". */
    public static String getChatTypeClock(long millis) {
        return date2Str(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Chat-style time for a time given in seconds: "14:07" today, "昨天 14:07" yesterday,
     * "03-05 14:07" earlier this year and "2023-03-05 14:07" in an earlier year.
     */
    public static String getChatNewTime(long seconds) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(seconds * 1000L);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Date date = time.getTime();
        if (!time.before(today)) {
            return date2Str(date, "HH:mm");
        } else if (!time.before(yesterday)) {
            return "昨天 " + date2Str(date, "HH:mm");
        } else if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return date2Str(date, "MM-dd HH:mm");
        }
        return date2Str(date, "yyyy-MM-dd HH:mm");
    }
}
