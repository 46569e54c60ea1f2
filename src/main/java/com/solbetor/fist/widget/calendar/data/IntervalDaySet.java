/*
 * A DaySet that also carries three drawables for the select, in-select and uncheck states, which
 * are stored and returned unchanged.
 */
package com.solbetor.fist.widget.calendar.data;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class IntervalDaySet extends DaySet {

    private Drawable mDaySelectDrawable, mDayInSelectDrawable;

    private ColorDrawable mDayUncheckDrawable;

    public IntervalDaySet(int year, int month, int day) {
        super(year, month, day);
    }

    public IntervalDaySet(String date) {
        super(date);
    }

    public Drawable getDaySelectDrawable() {
        return mDaySelectDrawable;
    }

    public void setDaySelectDrawable(Drawable daySelectDrawable) {
        mDaySelectDrawable = daySelectDrawable;
    }

    public Drawable getDayInSelectDrawable() {
        return mDayInSelectDrawable;
    }

    public void setDayInSelectDrawable(Drawable dayInSelectDrawable) {
        mDayInSelectDrawable = dayInSelectDrawable;
    }

    public ColorDrawable getDayUncheckDrawable() {
        return mDayUncheckDrawable;
    }

    /**
     * The argument is cast to ColorDrawable, so any other Drawable type throws ClassCastException;
     * null is stored as is.
     */
    public void setDayUncheckDrawable(Drawable dayUncheckDrawable) {
        mDayUncheckDrawable = (ColorDrawable) dayUncheckDrawable;
    }
}
