package com.solbetor.fist.widget.calendar.calendar;

import android.graphics.Canvas;

import com.solbetor.fist.widget.calendar.data.DaySet;

/**
 * Per-day drawing strategy: measurement, drawing and access to the day's data.
 */
public interface IDayViewPoxy {

    /**
     * 获取用来测量的
     * */
    int getMeasureWidth();

    /**
     * 获取用来测量的
     * */
    int getMeasureHeight();

    /**
     * day text and background drawable
     * */
    void onDraw(Canvas canvas);

    /**
     * current day bean
     * */
    DaySet getDaySet();

}
