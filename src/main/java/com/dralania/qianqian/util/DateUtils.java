/*
 * Static helpers that turn dates and clock times into fixed text patterns and back. Each call
 * builds a new SimpleDateFormat, which uses the device's default time zone and locale. The parsers
 * print the stack trace and return null on malformed input. padTwoDigits supplies the zero-padding
 * for the hand-built formats.
 */
package com.dralania.qianqian.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String todayMonthDay() {
        SimpleDateFormat format = new SimpleDateFormat("MMdd");
        return format.format(new Date());
    }

    /**
     * Example: hour 9 and minute 5 give "09:05".
     */
    public static String formatClock(int hourOfDay, int minute) {
        final StringBuffer textBuffer = new StringBuffer();
        textBuffer
                .append(padTwoDigits(String.valueOf(hourOfDay)))
                .append(":")
                .append(padTwoDigits(String.valueOf(minute)));
        return textBuffer.toString();
    }

    /**
     * Month and day are written as given, with no offset: month 3 and day 7 become "03" and "07".
     * The year is appended without padding.
     */
    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {
        final StringBuffer textBuffer = new StringBuffer();
        textBuffer
                .append(year)
                .append("-")
                .append(padTwoDigits(String.valueOf(monthOfYear)))
                .append("-")
                .append(padTwoDigits(String.valueOf(dayOfMonth)));
        return textBuffer.toString();
    }

    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(timestamp));
    }

    public static String joinWithSpace(String date, String clock) {
        String s = date + " " + clock;
        return s;
    }

    public static String formatChineseMonthDay(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(date);
    }

    /**
     * Returns null when dateStr does not begin with a yyyy-MM-dd date; the ParseException is
     * printed, not thrown.
     */
    public static Date parseDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatIsoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static Date parseClock(String clock) {
        return parseWithPattern(clock, "HH:mm");
    }

    /**
     * Shared by parseClock, with the same null-on-failure rule as parseDate.
     */
    public static Date parseWithPattern(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date clockDate = null;
        try {
            clockDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return clockDate;
    }

    /**
     * Prepends the missing zeros by cutting "00" at origin's length: "5" gives "0" + "5" = "05",
     * and "12" gives "12". origin must be at most two characters, because a longer string makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public static String padTwoDigits(String origin) {
        String pad = "00";
        String result = pad.substring(origin.length()) + origin;
        return result;
    }

    public static String formatClockTime(Date clock) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(clock);
    }

    /**
     * Both times parse onto the same base day, so only hours and minutes are compared. Equal
     * times, or any input that fails to parse, give false.
     */
    public static boolean isEarlierTime(String startTime, String endTime) {
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            if (startDate.getTime() < endDate.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String formatChineseDateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH点mm分");
        return format.format(date);
    }
}
