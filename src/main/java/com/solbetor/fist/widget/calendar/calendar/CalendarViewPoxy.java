/*
 * Holds the calendar's configuration and shared state: display mode, how many years of months to
 * build, text sizes and colors, day drawables, circle colors and radius, and the list of month
 * views. A delegate reads these values while it builds each day and month. It appends each month
 * view it creates to the list from getMonthView, and the delegate setters later iterate that list.
 * The constructor records the current year and month as a MonthSet, and the builder advances that
 * object month by month. Sizes and colors stay 0 or null until setDefaultCalendar or the setters
 * assign them.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.calendar.CalendarView;
import com.solbetor.fist.widget.calendar.MonthView;
import com.solbetor.fist.widget.calendar.data.MonthSet;
import com.solbetor.fist.widget.calendar.utils.AppCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarViewPoxy implements ICalendarViewPoxy {


    /**
     * Values for mode; setDefaultCalendar picks VERTICAL.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Calendar mCalendar;
    private CalendarView calendarView;
    private MonthSet initMonthSet;
    /**
     * getMonthView returns this list itself, so every delegate adds to and iterates the same list.
     */
    private ArrayList<MonthView> monthViews;
    private Map<String,MonthView> mapMonths;
    private int mode;//显示模式
    /**
     * Years of months to build; the interval delegate creates limit * 12 + 1 months, e.g. 13 for a
     * limit of 1.
     */
    private int limit;
    private int mDayTextSize;
    private int mDayTextColor;
    private int mDaySelectTextColor;
    private int mDayUncheckTextColor;
    private int mMonthTextColor;
    private int mMonthTextSize;
    private Drawable mDayBackgroundDrawable;
    private Drawable mDayInSelectDrawable;
    private Drawable mDayUncheckDrawable;
    private int mDaySelectColor;
    private int mDayUncheckColor;
    private int radius;

    public CalendarViewPoxy(CalendarView calendarView){
        this.calendarView = calendarView;
        this.monthViews = new ArrayList<>();
        this.mapMonths = new HashMap<>();
        // Calendar.MONTH is zero-based, so January is 0, and MonthSet gets that value unchanged.
        mCalendar = Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        initMonthSet = new MonthSet(year,month);
    }


    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getDayTextSize() {
        return mDayTextSize;
    }

    /**
     * Only stores the value for later builds; unlike the delegate's setter of the same name, month
     * views that already exist are not touched.
     */
    @Override
    public void setDayTextSize(int mDayTextSize) {
        this.mDayTextSize = mDayTextSize;
    }

    public int getDayTextColor() {
        return mDayTextColor;
    }

    @Override
    public void setDayTextColor(int mDayTextColor) {
        this.mDayTextColor = mDayTextColor;
    }

    public int getDayUncheckTextColor() {
        return mDayUncheckTextColor;
    }

    @Override
    public void setDayUncheckTextColor(int mDayUncheckTextColor) {
        this.mDayUncheckTextColor = mDayUncheckTextColor;
    }

    public int getDaySelectTextColor() {
        return mDaySelectTextColor;
    }

    @Override
    public void setDaySelectTextColor(int mDaySelectTextColor) {
        this.mDaySelectTextColor = mDaySelectTextColor;
    }


    public Drawable getDayBackgroundDrawable() {
        return mDayBackgroundDrawable;
    }

    public void setDayBackgroundDrawable(Drawable mDayBackgroundDrawable) {
        this.mDayBackgroundDrawable = mDayBackgroundDrawable;
    }

    public Drawable getDayInSelectDrawable() {
        return mDayInSelectDrawable;
    }

    /**
     * No setter exists for this field; only setDefaultCalendar assigns it, using a transparent
     * drawable.
     */
    public Drawable getDayUncheckDrawable() {
        return mDayUncheckDrawable;
    }

    public void setDayInSelectDrawable(Drawable mDayInSelectDrawable) {
        this.mDayInSelectDrawable = mDayInSelectDrawable;
    }

    public int getDayUncheckColor() {
        return mDayUncheckColor;
    }

    public void setDayUncheckColor(int mDayUncheckColor) {
        this.mDayUncheckColor = mDayUncheckColor;
    }

    public int getDaySelectColor() {
        return mDaySelectColor;
    }

    public void setDaySelectColor(int mDaySelectColor) {
        this.mDaySelectColor = mDaySelectColor;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getMonthTextColor() {
        return mMonthTextColor;
    }

    @Override
    public void setMonthTextColor(int mMonthTextColor) {
        this.mMonthTextColor = mMonthTextColor;
    }

    public int getMonthTextSize() {
        return mMonthTextSize;
    }

    @Override
    public void setMonthTextSize(int mMonthTextSize) {
        this.mMonthTextSize = mMonthTextSize;
    }

    //获取当前日历
    @Override
    public ArrayList<MonthView> getMonthView() {
        return monthViews;
    }

    //月份信息
    @Override
    public MonthSet getCurrentMonthSet() {
        // Returns the same mutable object each time, so once the builder has called addMonth on
        // it, it no longer holds the current month.
        return initMonthSet;
    }


    @Override
    public void setDefaultCalendar() {
        Context context = calendarView.getContext();
        int screenWidth = AppCalendar.getWidthPixels(context);
        setMode(CalendarViewPoxy.VERTICAL);//显示模式
        // One year, so the interval builder makes 13 months.
        setLimit(1);
        // A seventh of the screen width is one day cell; on a 1080 px screen, 1080 / 7 = 154 by
        // integer division, and 154 * 0.4 = 61.6 truncates to 61.
        setMonthTextSize((int) (screenWidth / 7 * 0.4f));
        setMonthTextColor(Color.BLACK);
        // Same cell width times 0.3: 154 * 0.3 = 46.2, so 46 on a 1080 px screen.
        setDayTextSize((int) (screenWidth / 7 * 0.3f));
        setDayTextColor(Color.BLACK);
        setDaySelectTextColor(Color.WHITE);
        setDayUncheckTextColor(context.getResources().getColor(R.color.color_B6B6B6));
        setDayBackgroundDrawable(context.getResources().getDrawable(R.drawable.day_select_bg));
        int color = context.getResources().getColor(R.color.color_f3f2f7);
        setDayInSelectDrawable(new ColorDrawable(color));
        // Assigned directly because the class has no setter for this drawable.
        mDayUncheckDrawable = new ColorDrawable(Color.TRANSPARENT);
        setDayUncheckColor(context.getResources().getColor(R.color.color_F44236));
        setDaySelectColor(context.getResources().getColor(R.color.color_4169E1));
        // Same formula as the day text size, so the radius equals it, e.g. 46 on a 1080 px screen.
        setRadius((int) (screenWidth / 7 * 0.3f));

    }

    public Map<String,MonthView> getMapMonths() {
        return mapMonths;
    }

    public void setMapMonths(Map<String,MonthView> mapMonths) {
        this.mapMonths = mapMonths;
    }
}
