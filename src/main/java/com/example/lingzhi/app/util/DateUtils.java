/*
 * Two static helpers. Each builds its own SimpleDateFormat on every call, so no formatter is
 * shared between calls. isDateOneBigger compares two clock times. getWeek maps Calendar's
 * DAY_OF_WEEK value for a parsed date to a Chinese weekday character.
 */
package com.example.lingzhi.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock-time comparison and weekday names.
 */
public class DateUtils {

    /**
     * True when time1 ("HH:mm:ss") is later than time2.
     */
    public static boolean isDateOneBigger(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        try {
            Date dt1 = sdf.parse(time1);
            Date dt2 = sdf.parse(time2);
            // Both times are parsed onto the same base day, so only the time of day decides.
            // "10:00:00" against "09:59:59" gives true, and equal times give false.
            return dt1.getTime() > dt2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The weekday of a "yyyy-MM-dd" date as the character that follows "星期" ("一" .. "日").
     */
    public static String getWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        try {
            // pTime must not be null. If parsing fails, the calendar keeps the current time, so
            // the result is today's weekday.
            c.setTime(format.parse(pTime.trim()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "日";
            case Calendar.MONDAY:
                return "一";
            case Calendar.TUESDAY:
                return "二";
            case Calendar.WEDNESDAY:
                return "三";
            case Calendar.THURSDAY:
                return "四";
            case Calendar.FRIDAY:
                return "五";
            // Saturday is the only DAY_OF_WEEK value left for this branch.
            default:
                return "六";
        }
    }
}
