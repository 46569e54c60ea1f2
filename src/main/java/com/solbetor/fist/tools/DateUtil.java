package com.solbetor.fist.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Date helpers. Day strings are yyyy-MM-dd; the server's "Greenwich" times are epoch-millisecond strings.
 */
public class DateUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public static String DateToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static Date StrToDate(String str) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String DateTimeToStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** The day (00:00 local time) of an epoch-ms string. */
    public static Date GreenwichToDate(String time) {
        return StrToDate(DateToStr(GreenwichToDateTime(time)));
    }

    public static Date GreenwichToDateTime(String time) {
        return new Date(Long.parseLong(time.trim()));
    }

    public static String getGreenwichDate() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getShortDate(Date date) {
        return new SimpleDateFormat("MM-dd").format(date);
    }

    public static int getYear(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    /** Month of the year, 1-12. */
    public static int getMonth(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.MONTH) + 1;
    }

    /** Whole days from begin to end. */
    public static long getDaySub(Date begin, Date end) {
        return Math.round((end.getTime() - begin.getTime()) / (double) DAY);
    }

    /** Sorts day strings in place, earliest first. */
    public static void listSort(List<String> list) {
        Collections.sort(list, (a, b) -> StrToDate(a).compareTo(StrToDate(b)));
    }

    /**
     * Joins the sorted day strings from index into runs of consecutive days, each written "first-last,";
     * e.g. [d1, d2, d3, d5] gives "d1-d3,d5-d5,".
     */
    public static String convert(List<String> list, int index) {
        StringBuilder sb = new StringBuilder();
        int start = index;
        for (int i = index; i < list.size(); i++) {
            boolean last = i == list.size() - 1;
            if (last || getDaySub(StrToDate(list.get(i)), StrToDate(list.get(i + 1))) != 1) {
                sb.append(list.get(start)).append("-").append(list.get(i)).append(",");
                start = i + 1;
            }
        }
        return sb.toString();
    }
}
