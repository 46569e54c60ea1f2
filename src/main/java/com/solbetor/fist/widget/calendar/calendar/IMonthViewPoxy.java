/*
 * Contract for month helpers: drawing the month text, matching a day's month, and laying out the
 * child views.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.graphics.Canvas;

import com.solbetor.fist.widget.calendar.data.DaySet;

public interface IMonthViewPoxy {

    /**
     * 绘制月视图
     * */
    void onDrawMonthText(Canvas canvas);

    /**
     * 确定相等月份
     * */
    boolean equalsMonth(DaySet daySet);

    /**
     * 子视图的布局
     * */
    void childLayout();

}
