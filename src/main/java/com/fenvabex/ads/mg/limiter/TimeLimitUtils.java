package com.fenvabex.ads.mg.limiter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 介绍：屏蔽时段/日期的匹配, against the device's clock.
 * A period is "HH:mm-HH:mm" (it may run past midnight, "22:00-06:00"), several comma-separated.
 * A day is "yyyy-MM-dd" or a range "yyyy-MM-dd~yyyy-MM-dd", several comma-separated.
 */
public final class TimeLimitUtils {

    private TimeLimitUtils() {
    }

    public static boolean matchPeriod(String periods) {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        for (String period : periods.split(",")) {
            String[] ends = period.trim().split("-");
            int start = toMinute(ends[0]);
            int end = toMinute(ends[1]);
            boolean match = start <= end ? minute >= start && minute < end : minute >= start || minute < end;
            if (match) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchDay(String days) {
        // yyyy-MM-dd strings compare in date order.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        for (String day : days.split(",")) {
            String[] ends = day.trim().split("~");
            if (today.compareTo(ends[0].trim()) >= 0 && today.compareTo(ends[ends.length - 1].trim()) <= 0) {
                return true;
            }
        }
        return false;
    }

    private static int toMinute(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
