/*
 * Declares the multiple-selection settings: days to show as unchecked, a corner radius, and
 * selected and unchecked day backgrounds. MultipleTimeSelectDelegate applies each one to every
 * month page, or to the page holding each unchecked day.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.support.annotation.ColorInt;

import com.solbetor.fist.widget.calendar.data.DaySet;

import java.util.ArrayList;

public interface MultipleTimeDelegate {

    void setDayUncheckDays(ArrayList<DaySet> dayUncheckDays);

    void setRadius(int radius);

    /**
     * 设置选中背景
     *
     * @param color 颜色
     */
    void setDaySelectBackgroundColor(@ColorInt int color);

    /**
     * 设置未选中背景
     *
     * @param color 颜色
     */
    void setDayUncheckBackgroundColor(@ColorInt int color);


}
