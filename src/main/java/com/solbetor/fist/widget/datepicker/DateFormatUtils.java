package com.solbetor.fist.widget.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date labels of the date picker: yyyy-MM-dd, or yyyy-MM-dd HH:mm with the time.
 */
public class DateFormatUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean showTime) {
        return new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN).format(new Date(timestamp));
    }

    /** The time of a label, or -1 if it is not one. */
    public static long str2Long(String dateStr, boolean showTime) {
        try {
            return new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN).parse(dateStr).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
