package com.solbetor.fist.widget.calendar.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the calendar views. Days are "yyyy-MM-dd" (as DateUtil.DateToStr), months "yyyy-MM".
 */
public class AppCalendar {

    /**
     * @return {year, month (1-based), day} of a "yyyy-MM-dd" text
     */
    public static int[] getData(String date) {
        String[] parts = date.trim().split("-");
        int[] data = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            data[i] = Integer.parseInt(parts[i].trim());
        }
        return data;
    }

    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String formatMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(date);
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
