/*
 * Range-selection callback taking the start and end days of the chosen range.
 */
package com.solbetor.fist.widget.calendar.calendar;

import com.solbetor.fist.widget.calendar.data.DaySet;

public interface IntervalDaySelect {
    /**
     * day selection
     * */
    void setSelectDays(DaySet start, DaySet end);
}
