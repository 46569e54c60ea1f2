/*
 * A DaySet for multiple selection that adds selected and unchecked background colors, a corner
 * radius and an unchecked flag.
 */
package com.solbetor.fist.widget.calendar.data;

import android.support.annotation.ColorInt;

public class MultipleDaySet extends DaySet {

    /**
     * 选中和未选中的背景色
     */
    private int mDaySelectColor, mDayUncheckColor;

    private boolean isUncheck;

    private int radius;

    public MultipleDaySet(int year, int month, int day) {
        super(year, month, day);
    }

    public MultipleDaySet(String date) {
        super(date);
    }

    public int getDaySelectColor() {
        return mDaySelectColor;
    }

    public void setDaySelectColor(@ColorInt int daySelectColor) {
        mDaySelectColor = daySelectColor;
    }

    public int getDayUncheckColor() {
        return mDayUncheckColor;
    }

    public void setDayUncheckColor(@ColorInt int dayUncheckColor) {
        mDayUncheckColor = dayUncheckColor;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isUncheck() {
        return isUncheck;
    }

    /**
     * Only a real change of the unchecked flag fires notifyViewChange; the color and radius
     * setters store silently.
     */
    public void setUncheck(boolean uncheck) {
        if (isUncheck() == uncheck) return;
        isUncheck = uncheck;
        notifyViewChange();

    }

    public int getDayBackgroundColor() {
        return 0;
    }
}
