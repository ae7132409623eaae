/*
 * Converts between epoch milliseconds and date text in the default locale and time zone, and steps
 * day or month strings forward and back. getToLong parses the text, a Calendar shifts it, and
 * longToStr formats the result in the same pattern, so the input and output of each step share one
 * format. Text that fails to parse counts as 0 milliseconds, so a malformed day string is stepped
 * from the epoch and does not raise an error.
 */
package org.callalio.SlaapLekker.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the screens show them: days "yyyy-MM-dd", months "yyyy-MM", times "HH:mm".
 */
public class DateFormatUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MONTH = "yyyy-MM";

    /**
     * A new SimpleDateFormat is made on each call, so no instance, with its mutable parsing state,
     * is shared between callers.
     */
    public static String longToStr(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String long2Str(long millis) {
        return longToStr(millis, DAY);
    }

    public static long getToLong(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            // Text that does not match the pattern yields 0 and raises no exception.
            return 0;
        }
    }

    public static long dateToStamp(String text, String pattern) {
        return getToLong(text, pattern);
    }

    /**
     * The format CustomDatePicker reads its bounds in.
     */
    public static String getStringTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Today at the given "HH:mm" time, or now when the text is no time.
     */
    public static Date getHourTime(String time) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time);
        } catch (Exception e) {
            return new Date();
        }
    }

    private static String addDays(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getToLong(date, DAY));
        // Calendar.add carries over month and year boundaries, so the first of a month minus one
        // day gives the last day of the month before, even across a new year.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return longToStr(calendar.getTimeInMillis(), DAY);
    }

    private static String addMonths(String month, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getToLong(month, MONTH));
        // Parsed "yyyy-MM" text always falls on the first of the month, so adding months never has
        // to clamp a day at a month's end.
        calendar.add(Calendar.MONTH, months);
        return longToStr(calendar.getTimeInMillis(), MONTH);
    }

    public static String getYesterDay() {
        // Today is formatted and then parsed again, so the step starts from local midnight and not
        // from the current time.
        return addDays(longToStr(System.currentTimeMillis(), DAY), -1);
    }

    public static String getBefore(String date) {
        return addDays(date, -1);
    }

    public static String getAfter(String date) {
        return addDays(date, 1);
    }

    public static String getDayBefore(String date, int days) {
        return addDays(date, -days);
    }

    public static String getDayAfter(String date, int days) {
        return addDays(date, days);
    }

    public static String getSixWeekBefore(String date) {
        return addDays(date, -6);
    }

    public static String getSixWeekAfter(String date) {
        return addDays(date, 6);
    }

    public static String getBeforeMonth(String month) {
        return addMonths(month, -1);
    }

    public static String getAfterMonth(String month) {
        return addMonths(month, 1);
    }

    /**
     * The day of the week, "1" for Monday to "7" for Sunday.
     */
    public static String dayForWeek(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(DAY, Locale.getDefault()).parse(date));
        // Calendar numbers Sunday 1 through Saturday 7; subtracting one gives Monday 1 through
        // Saturday 6 and Sunday 0, and that 0 is then mapped to 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return String.valueOf(day == 0 ? 7 : day);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar months run from 0 to 11, so one is added to get the usual month number.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
