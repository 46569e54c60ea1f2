package com.solbetor.fist.tools;

import java.util.Calendar;
import java.util.Date;

/**
 * Year helpers and parsing of the pickers' yyyy-MM-dd text.
 */
public class DateUtils {

    public static Date parseDate(String str) {
        return DateUtil.StrToDate(str);
    }

    public static int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The last millisecond of the given year. */
    public static Date getYearLast(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year + 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
