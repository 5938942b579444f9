package com.prinevo.xqlib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * String checks and the date/time texts shown across the app. Timestamps are epoch milliseconds
 * and are formatted in the device's time zone.
 */
public class StringUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe.
        // Locale.CHINA fixes the digits; the time zone stays the device's.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static String now(String pattern) {
        return format(pattern, System.currentTimeMillis());
    }

    /**
     * Formats a timestamp given as text; null or empty text gives an empty string.
     */
    private static String format(String pattern, String millis) {
        if (isEmpty(millis)) {
            return "";
        }
        // Surrounding spaces are trimmed, but any other non-numeric text throws
        // NumberFormatException.
        return format(pattern, Long.parseLong(millis.trim()));
    }

    /**
     * Today as "yyyy-MM-dd"; the same text as {@link #getDateTime()} and as the date that
     * DayRecodeActivity reads from the call log, so the three can be compared.
     */
    public static String getDate() {
        return now("yyyy-MM-dd");
    }

    /**
     * Today as "yyyy-MM-dd". It is stored as the day of the local call cache and compared with
     * {@link #getDate()}, and split on "-" into year, month and day.
     */
    public static String getDateTime() {
        return now("yyyy-MM-dd");
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", the start time sent with a call when the call log gave none.
     */
    public static String getDateTime1() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Now as "yyyy.MM.dd.HH.mm": five dot-separated numbers that the pickers split into year,
     * month, day, hour and minute.
     */
    public static String getDateTime2() {
        return now("yyyy.MM.dd.HH.mm");
    }

    /**
     * Today as "yyyy.MM.dd", the header date next to {@link #week()}.
     */
    public static String getDateTime4() {
        return now("yyyy.MM.dd");
    }

    /**
     * The current month as "yyyy-MM", the same form the month pickers produce.
     */
    public static String getDateTimeYM() {
        return now("yyyy-MM");
    }

    /**
     * Today's weekday, e.g. "星期一".
     */
    public static String week() {
        return getLongWeek(System.currentTimeMillis());
    }

    /**
     * The weekday of a timestamp, e.g. "星期一".
     */
    public static String getLongWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and WEEK_DAYS starts with Sunday, so
        // subtracting one indexes it.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The weekday of a date; month runs from 1 to 12.
     */
    public static String getYMDWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the given date decides the weekday.
        // Calendar months start at 0, hence month - 1. A lenient Calendar rolls an out-of-range
        // day over, so January 32 gives February 1's weekday.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy-MM-dd HH:mm": call records, notices, add and delivery times.
     */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm", shown after the weekday in a customer's call log.
     */
    public static String formatDate0(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm" from a timestamp given as text; empty text gives "".
     */
    public static String formatDate1(String millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm": to-do messages and cards.
     */
    public static String formatDate2(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * "yyyy-MM-dd": follow-up, contract and delivery dates.
     */
    public static String formatDate3(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm": daily logs, targets and operation records.
     */
    public static String formatDate7(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * "yyyy.MM.dd", the same form as {@link #getDateTime4()} so list headers stay alike.
     */
    public static String formatDat6(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    /**
     * The date part "yyyy-MM-dd" of a watch record; {@link #formatDat8(long)} gives its time.
     */
    public static String formatDat7(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /**
     * The time part "HH:mm" of a watch record.
     */
    public static String formatDat8(long millis) {
        return format("HH:mm", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss": order submission times.
     */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" from a timestamp given as text; empty text gives "".
     */
    public static String formatDateTime(String millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm": group orders, deadlines and learning times.
     */
    public static String formatDateTime1(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss": income records.
     */
    public static String formatDateTime2(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * A length in seconds as "mm:ss", or "HH:mm:ss" from one hour on; e.g. 83 gives "01:23".
     */
    public static String gennerTime(int totalSeconds) {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds.
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        // The hour field appears only from 3600 on: 3599 gives "59:59" and 3600 gives "01:00:00".
        // %02d only pads, so 100 hours or more print three digits.
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
