package com.solbetor.fist.widget.calendar.calendar;

import android.support.annotation.ColorInt;

/**
 * Day styling setters. The poxy implements them to store values; delegates implement them to push
 * values to month views.
 */
public interface DayViewDelegate {


    /**
     * default day text size
     */
    void setDayTextSize(final int textSize);

    /**
     * default day text color
     */
    void setDayTextColor(@ColorInt final int textColor);

    /**
     * text color of a selected day
     */
    void setDaySelectTextColor(@ColorInt final int selectColor);

    /**
     * uncheck day text color
     */
    void setDayUncheckTextColor(@ColorInt final int uncheckColor);

}
