package com.solbetor.fist.widget.calendar.calendar;

import android.graphics.drawable.Drawable;

import com.solbetor.fist.widget.calendar.data.DaySet;

import java.util.ArrayList;

/**
 * setSelectDays takes zero, one or two days: the first is the start and the second the end.
 */
public interface IntervaTimelDelegate {

    /**
     * selected start and end days
     * */
    void setSelectDays(ArrayList<DaySet> selectDays);

    /**
     * default day background drawable
     * */
    void setDayBackgroundDrawable(Drawable dayBackgroundDrawable);

    /**
     *selected date range background drawable
     * */
    void setDayInSelectDrawable(Drawable inSelectDrawable);

}
