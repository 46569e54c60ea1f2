/*
 * Configuration proxy contract: the day and month style setters, plus access to the month views,
 * the starting month and the defaults.
 */
package com.solbetor.fist.widget.calendar.calendar;

import com.solbetor.fist.widget.calendar.MonthView;
import com.solbetor.fist.widget.calendar.data.MonthSet;

import java.util.ArrayList;

public interface ICalendarViewPoxy extends DayViewDelegate,MonthViewDelegate {

    /**
     * 月份日历
     * */
    ArrayList<MonthView> getMonthView();

    /**
     * 当前的月份
     * */
    MonthSet getCurrentMonthSet();

    /**
     * 默认日历设置
     * */
    void setDefaultCalendar();

}
