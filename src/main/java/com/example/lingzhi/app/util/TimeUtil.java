package com.example.lingzhi.app.util;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting helpers for play times, durations, prices, counts and dates.
 */
public class TimeUtil {

    /**
     * Rounds a price half-up to scale places and drops trailing zeros: 79.2 -> "79.2",
     * 80.0 -> "80".
     */
    public static String round(double v, int scale) {
        BigDecimal b = new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        return plain(b);
    }

    /**
     * Rounds a BigDecimal amount half-up to two places and drops trailing zeros:
     * 29.7000 -> "29.7", 10.0 -> "10".
     */
    public static String roundbigdecimal(BigDecimal value) {
        return plain(value.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    private static String plain(BigDecimal b) {
        if (b.signum() == 0) {
            return "0";
        }
        return b.stripTrailingZeros().toPlainString();
    }

    /**
     * A count for display: below ten thousand as it is, from ten thousand on in 万 with one
     * decimal (12345 -> "1.2万"). Text that is not a number is returned unchanged.
     */
    public static String multiply(String count) {
        long n;
        try {
            n = new BigDecimal(count.trim()).longValue();
        } catch (NumberFormatException e) {
            return count;
        }
        if (n < 10000) {
            return String.valueOf(n);
        }
        BigDecimal w = new BigDecimal(n).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN);
        return plain(w) + "万";
    }

    /**
     * multiply under the name the new player screen uses for its like and comment counts.
     */
    public static String multiplys(String count) {
        return multiply(count);
    }

    /**
     * Milliseconds as "mm:ss" ("HH:mm:ss" from one hour on).
     */
    public static String timeParses(long duration) {
        return formatTimeS(duration / 1000);
    }

    /**
     * Milliseconds as whole seconds, as text (the listening position sent to the server).
     */
    public static String timeParsess(long duration) {
        return String.valueOf(duration / 1000);
    }

    /**
     * Milliseconds as whole seconds, comparable with a course's duration.
     */
    public static long timeParsesss(long duration) {
        return duration / 1000;
    }

    /**
     * Milliseconds as whole seconds, for formatTime.
     */
    public static long subtitleTimeParsess(long duration) {
        return duration / 1000;
    }

    /**
     * A course duration in seconds as "mm:ss" ("HH:mm:ss" from one hour on).
     */
    public static String formatTime(double seconds) {
        return formatTimeS((long) seconds);
    }

    /**
     * Seconds as "mm:ss" ("HH:mm:ss" from one hour on).
     */
    public static String formatTimeS(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" shown to the minute ("yyyy-MM-dd HH:mm"); null when
     * the text is not in that form.
     */
    public static String strToDateLong(String strDate) {
        if (strDate == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = formatter.parse(strDate, new ParsePosition(0));
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Any bean as JSON (Gson).
     */
    public static String beanToJson(Object bean) {
        return new Gson().toJson(bean);
    }
}
