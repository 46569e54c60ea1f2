package com.solbetor.fist.widget.menology.data;

/**
 * A day of the menology calendar: the calendar's DaySet (month 0-based, text "yyyy-MM-dd").
 */
public class DaySet extends com.solbetor.fist.widget.calendar.data.DaySet {

    public DaySet(int year, int month, int day) {
        super(year, month, day);
    }

    public DaySet(String date) {
        super(date);
    }
}
