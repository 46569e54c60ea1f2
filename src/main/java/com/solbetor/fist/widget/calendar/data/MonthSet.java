/*
 * A month of the calendar: its year and zero-based month, the DaySet list for its cells, and the
 * title's color and size. The title setters fire notifyViewChange only on a real change. Its
 * formatted month is the key MultipleTimeSelectDelegate maps pages by, and getCurrentMonthMaxRow
 * gives the number of week rows.
 */
package com.solbetor.fist.widget.calendar.data;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.solbetor.fist.widget.calendar.utils.AppCalendar;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthSet extends CalendarEntity {

    private int monthTextColor = Color.BLACK;

    private int monthTextSize;

    private ArrayList<DaySet> mDays;

    public MonthSet(int year, int month) {
        super(year, month);
    }

    public int getMonthTextColor() {
        return monthTextColor;
    }

    public void setMonthTextColor(@ColorInt int monthTextColor) {
        if (this.monthTextColor == monthTextColor) return;
        this.monthTextColor = monthTextColor;
        notifyViewChange();
    }

    public int getMonthTextSize() {
        return monthTextSize;
    }

    public void setMonthTextSize(int monthTextSize) {
        // Sizes of zero or below are ignored, leaving the old size.
        if (this.monthTextSize == monthTextSize || monthTextSize <= 0) return;
        this.monthTextSize = monthTextSize;
        notifyViewChange();
    }

    public ArrayList<DaySet> getMonthOfDays() {
        return mDays;
    }

    public void setMonthOfDays(ArrayList<DaySet> days) {
        mDays = days;
    }

    public int getCurrentMonthMaxRow() {
        // Counts 7 - dayOfWeek cells as the first row, then full weeks. For example, 31 days with
        // weekday 4 give limit 28 and 28/7 + 1 = 5 rows; 30 days with weekday 4 give limit 27,
        // remainder 6, so 3 + 2 = 5.
        int mDays = getMonthDays(getMonth());
        int dayOfWeek = getDayOfWeek();
        int limit = mDays - (7 - dayOfWeek);
        if (limit % 7 > 0 && dayOfWeek != 7) {
            return limit / 7 + 2;
        }
        return limit / 7 + 1;
    }

    /**
     * Returns the same list as getMonthOfDays.
     */
    public ArrayList<DaySet> getDays() {
        return mDays;
    }

    @Override
    public String getFormatDate() {
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.clear();//清除
        myCalendar.set(Calendar.YEAR, getYear());
        myCalendar.set(Calendar.MONTH, getMonth());
        return AppCalendar.formatMonth(myCalendar.getTime());

    }
}
