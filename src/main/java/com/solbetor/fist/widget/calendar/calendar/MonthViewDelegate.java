/*
 * Declares the month title color and size setters that MonthViewPoxy forwards to its MonthSet.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.support.annotation.ColorInt;

public interface MonthViewDelegate {

    void setMonthTextColor(@ColorInt int color);

    void setMonthTextSize(int size);

}
