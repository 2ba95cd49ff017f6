/*
 * Turns timestamps into Chinese display text: relative ages for feeds and comments, online-status
 * text, and templated or fixed date strings. The relative and online helpers take Unix seconds and
 * compare them with the current clock, while formatMinuteSecond, formatDateTimeShort,
 * formatFullDateTime, isToday and formatDateTemplate take milliseconds. The fixed formats are
 * static SimpleDateFormat objects shared by all callers, and getOnlineStatus is the only instance
 * method, caching its last answer on the singleton.
 */
package com.duowan.makefriends.common;

import com.duowan.makefriends.framework.slog.SLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");
    private static SimpleDateFormat dateTimeShortFormat = new SimpleDateFormat("yy/MM/dd  HH:mm");
    private static String defaultText = "";
    private static String dayBeforeYesterday = "前天";
    private static String emptyText = "";
    private static SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private static TimeUtil instance;
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static String yesterday = "昨天";
    /**
     * Last argument and result of getOnlineStatus; the cached text comes back whenever the same
     * timestamp is passed again.
     */
    private String lastStatus = "";
    private long lastTimestamp = 0;

    public static TimeUtil getInstance() {
        if (instance == null) {
            instance = new TimeUtil();
        }
        return instance;
    }

    public static String formatRelative(long timestamp) {
        return formatRelative(timestamp, true, false);
    }

    public static String formatRelativeWithTime(long timestamp) {
        return formatRelative(timestamp, true, true);
    }

    /** A comment's time (in seconds), as a feed's time is shown. */
    public static String formatCommentTime(long timestamp) {
        return formatRelative(timestamp);
    }

    public static String formatMinuteSecond(long timestamp) {
        return new SimpleDateFormat("mm:ss").format(new Date(timestamp));
    }

    /**
     * Steps through seconds, minutes, hours, days and weeks, dividing at each stage; e.g. a diff
     * of 3,700 s gives 61 minutes, which fails the minute test and becomes 1 hour. Four weeks or
     * more falls through to a date.
     */
    public static String formatRelative(long timestamp, boolean allowDays, boolean showTime) {
        long diff = (System.currentTimeMillis() / 1000) - timestamp;
        // With allowDays, a timestamp more than 300 s in the future shows its date and time;
        // without it, any negative diff lands in the under-a-minute text.
        if (allowDays && diff < -300) {
            return dateTimeShortFormat.format(new Date(timestamp * 1000));
        }
        if (diff < 60) {
            return "刚刚";
        }
        long value = diff / 60;
        if (value < 60) {
            return String.format("%d分钟前", new Object[]{Long.valueOf(value)});
        }
        value /= 60;
        if (value < 24) {
            return String.format("%d小时前", new Object[]{Long.valueOf(value)});
        }
        value /= 24;
        if (value < 7) {
            return String.format("%d天前", new Object[]{Long.valueOf(value)});
        }
        value /= 7;
        if (value < 4) {
            return String.format("%d周前", new Object[]{Long.valueOf(value)});
        }
        // Without showTime the date-only format is used; otherwise date and time are shown.
        if (!showTime) {
            return dateFormat.format(new Date(timestamp * 1000));
        }
        return dateTimeShortFormat.format(new Date(timestamp * 1000));
    }

    public static String formatDateTimeShort(long milliseconds) {
        return dateTimeShortFormat.format(new Date(milliseconds));
    }

    public static boolean isToday(long timeMillis) {
        // Days are counted from the epoch in UTC, so both values turn over at UTC midnight rather
        // than local midnight.
        return (System.currentTimeMillis() / 86400000) == (timeMillis / 86400000);
    }

    public static String formatOnlineStatus(long lastOnlineTimeSec) {
        // A zero timestamp gives an empty string.
        if (lastOnlineTimeSec == 0) {
            return "";
        }
        long diff = (System.currentTimeMillis() / 1000) - lastOnlineTimeSec;
        // Future timestamps are clamped to zero, so they read as online.
        if (diff < 0) {
            diff = 0;
        }
        if (diff < 1800) {
            return String.format("在线", new Object[0]);
        }
        // Half a unit is subtracted before rounding up
        if (diff < 3600) {
            // E.g. a diff of 1,800 gives (1,800 - 30) / 60 = 29.5, rounded up to 30 minutes; the
            // hour branch likewise maps 3,600 to 1 and 86,399 to 24.
            double offset = 0.5 * 60.0;
            return String.format("%d分钟前在线", new Object[]{Long.valueOf((int) Math.ceil((diff - offset > 0.0 ? (int) (diff - offset) : 1L) / 60.0))});
        } else if (diff < 86400) {
            double offset = 0.5 * 3600.0;
            return String.format("%d小时前在线", new Object[]{Long.valueOf((int) Math.ceil((diff - offset > 0.0 ? (int) (diff - offset) : 1L) / 3600.0))});
        } else if (diff < 31536000) {
            double offset = 0.5 * 86400.0;
            return String.format("%d天前在线", new Object[]{Long.valueOf((int) Math.ceil((diff - offset > 0.0 ? (int) (diff - offset) : 1L) / 86400.0))});
        } else {
            double offset = 0.5 * 3.1536E7;
            return String.format("%d年前在线", new Object[]{Long.valueOf((int) Math.ceil((diff - offset > 0.0 ? (int) (diff - offset) : 1L) / 3.1536E7))});
        }
    }

    public String getOnlineStatus(long lastOnlineTimeSec) {
        if (this.lastTimestamp == lastOnlineTimeSec) {
            return this.lastStatus;
        }
        this.lastTimestamp = lastOnlineTimeSec;
        this.lastStatus = formatOnlineStatus(this.lastTimestamp);
        return this.lastStatus;
    }

    // Replaces the placeholders year, mon, day, hour, min and sec in the template
    public static String formatDateTemplate(long dateTime, String format) {
        // An empty or null template gives null.
        if (format == null || format.length() == 0) {
            return null;
        }
        String ret = null;
        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so the fields are local time.
        cal.setTimeInMillis(dateTime);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        try {
            // Every field except the year is zero-padded to two digits, e.g. month 3 becomes 03.
            String monthStr = month < 10 ? "0" + month : month + "";
            String dayStr = day < 10 ? "0" + day : day + "";
            String hourStr = hour < 10 ? "0" + hour : hour + "";
            String minStr = min < 10 ? "0" + min : min + "";
            String secStr = sec < 10 ? "0" + sec : sec + "";
            // Replacement runs in the order year, mon, day, hour, min, sec, using regular
            // expressions; e.g. a time of 9:05 turns "hour:min" into "09:05".
            return format.replaceAll("year", String.valueOf(year)).replaceAll("mon", monthStr).replaceAll("day", dayStr).replaceAll("hour", hourStr).replaceAll("min", minStr).replaceAll("sec", secStr);
        } catch (Exception e) {
            SLog.e("TimeUtil", "getFormatTimeString error! " + e.toString());
            return ret;
        }
    }

    public static String formatFullDateTime(long time) {
        // Takes milliseconds, as ServerTime passes them when logging a sync.
        return fullFormat.format(new Date(time));
    }
}
