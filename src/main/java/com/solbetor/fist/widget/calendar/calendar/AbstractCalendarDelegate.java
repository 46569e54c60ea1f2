/*
 * Shared base for calendar delegates, holding the calendar view, the proxy that owns the month
 * view list, and the selected days. Each style setter reads the proxy's month view list and passes
 * the value to every month view in it. A setter therefore reaches only month views already added
 * to that list, and a subclass adds them in its own constructor, after this one has run. The value
 * is not written back into the proxy's fields.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.support.annotation.ColorInt;

import com.solbetor.fist.widget.calendar.CalendarView;
import com.solbetor.fist.widget.calendar.DayView;
import com.solbetor.fist.widget.calendar.MonthView;
import com.solbetor.fist.widget.calendar.data.DaySet;

import java.util.ArrayList;

abstract public class AbstractCalendarDelegate implements DayViewDelegate, MonthViewDelegate, DayView.OnDayClickListener {

    public CalendarView mCalendarView;
    public CalendarViewPoxy mPoxy;
    /**
     * Starts empty; a subclass may replace it with a list handed in by a caller.
     */
    public ArrayList<DaySet> selects;

    public AbstractCalendarDelegate(CalendarView calendarView, CalendarViewPoxy poxy){
        this.mCalendarView = calendarView;
        this.mPoxy = poxy;
        this.selects = new ArrayList<>();
    }

    @Override
    public void setDayTextSize(int textSize) {
        // If the list is empty nothing happens, and the proxy's stored day text size is left
        // unchanged.
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            view.setDayTextSize(textSize);
        }
    }

    @Override
    public void setDayTextColor(@ColorInt int textColor) {
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            view.setDayTextColor(textColor);
        }
    }

    @Override
    public void setDaySelectTextColor(@ColorInt int selectColor) {
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            view.setDaySelectTextColor(selectColor);
        }
    }

    @Override
    public void setDayUncheckTextColor(@ColorInt int uncheckColor) {
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            view.setDayUncheckTextColor(uncheckColor);
        }
    }

    @Override
    public void setMonthTextColor(@ColorInt int monthTextColor) {
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            view.setMonthTextColor(monthTextColor);
        }
    }

    @Override
    public void setMonthTextSize(int monthTextSize) {
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            view.setMonthTextSize(monthTextSize);
        }
    }


}
