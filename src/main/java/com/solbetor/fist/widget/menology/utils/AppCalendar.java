package com.solbetor.fist.widget.menology.utils;

/**
 * The menology views use the calendar's date helpers; DATAFORMAT names the day text format.
 */
public class AppCalendar extends com.solbetor.fist.widget.calendar.utils.AppCalendar {

    public enum DATAFORMAT {
        NORMAL
    }
}
