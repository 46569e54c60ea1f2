/*
 * Empty interface that declares no methods.
 */
package com.solbetor.fist.widget.calendar.calendar;

public interface CalendarViewDelegate {
}
