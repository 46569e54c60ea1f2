/*
 * Builds and runs the range-selection calendar. The constructor builds a vertical, scrolling
 * column of limit * 12 + 1 month views, starting at the proxy's month. It gives every day the
 * proxy's styles and registers this object as the click listener for each month. Each click
 * updates the shared selection list, where one item is a start and two items are a start and an
 * end. setSelectDays then passes those bounds to every month view. The calendar's interval
 * listener is called only when both ends are set.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solbetor.fist.widget.calendar.CalendarView;
import com.solbetor.fist.widget.calendar.MonthView;
import com.solbetor.fist.widget.calendar.data.DaySet;
import com.solbetor.fist.widget.calendar.data.IntervalDaySet;
import com.solbetor.fist.widget.calendar.data.MonthSet;

import java.util.ArrayList;

public class IntervaTimelSelectDelegate extends AbstractCalendarDelegate implements IntervaTimelDelegate {

    private static final String TAG = IntervaTimelSelectDelegate.class.getSimpleName();

    public IntervaTimelSelectDelegate(CalendarView calendarView, CalendarViewPoxy poxy) {
        super(calendarView, poxy);
        init();
    }

    private void init() {
        ScrollView scrollView = new ScrollView(mCalendarView.getContext());
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(mCalendarView.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        //创建月视图
        int monthCount = mPoxy.getLimit() * 12 + 1;
        // Each pass reads the proxy's month and then advances it with addMonth, so the passes
        // build consecutive months; with a limit of 1 that runs from this month through the same
        // month next year.
        for (int i = 0; i < monthCount; i++) {
            //获取月份信息
            MonthSet monthSet = new MonthSet(mPoxy.getCurrentMonthSet().getYear(), mPoxy.getCurrentMonthSet().getMonth());
            //计算月份的天数
            int days = monthSet.getMonthDays(monthSet.getMonth());
            //日期集合
            ArrayList<DaySet> dayLists = new ArrayList<>();
            // Days run from 1 to the month's length, each styled from the proxy's current values.
            for (int j = 1; j <= days; j++) {
                //获取日期
                IntervalDaySet daySet = new IntervalDaySet(monthSet.getYear(), monthSet.getMonth(), j);
                //设置日期属性
                daySet.setLimite(mPoxy.getLimit());
                daySet.setTextSize(mPoxy.getDayTextSize());
                daySet.setUncheckTextColor(mPoxy.getDayUncheckTextColor());
                daySet.setSelectTextColor(mPoxy.getDaySelectTextColor());
                daySet.setTextColor(mPoxy.getDayTextColor());
                daySet.setDaySelectDrawable(mPoxy.getDayBackgroundDrawable());
                daySet.setDayInSelectDrawable(mPoxy.getDayInSelectDrawable());
                daySet.setDayUncheckDrawable(mPoxy.getDayUncheckDrawable());
                daySet.setMode(mPoxy.getMode());
                dayLists.add(daySet);
            }
            monthSet.setMonthOfDays(dayLists);
            monthSet.setMonthTextColor(mPoxy.getMonthTextColor());
            monthSet.setMonthTextSize(mPoxy.getMonthTextSize());
            //创建月视图
            MonthView monthView = new MonthView(mCalendarView.getContext());
            monthView.setMonthSet(monthSet);
            monthView.setOnDayCliclListener(this);
            // Adding the view to the proxy's list lets the shared setters and setSelectDays reach
            // this month.
            mPoxy.getMonthView().add(monthView);
            //月份叠加
            mPoxy.getCurrentMonthSet().addMonth();
            linearLayout.addView(monthView);
        }
        scrollView.addView(linearLayout);
        // The views are built and attached here, so the delegate has to be created after the
        // proxy's values are set.
        mCalendarView.addView(scrollView);
    }


    /**
     * Keeps the caller's list as the selection, so later clicks change that same list. Two items
     * give a start and an end and one item gives only a start; any other size, including empty,
     * clears the range in every month view.
     */
    @Override
    public void setSelectDays(ArrayList<DaySet> selectDays) {
        this.selects = selectDays;
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            if(selectDays.size() == 2){
                view.setSelectDays(selectDays.get(0),selectDays.get(1));
            }else if(selectDays.size() == 1){
                view.setSelectDays(selectDays.get(0),null);
            }else {
                view.setSelectDays(null,null);
            }
        }
    }

    @Override
    public void setDayBackgroundDrawable(Drawable dayBackgroundDrawable) {
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            view.setDayBackgroundDrawable(dayBackgroundDrawable);
        }
    }

    @Override
    public void setDayInSelectDrawable(Drawable inSelectDrawable) {
        ArrayList<MonthView> list = mPoxy.getMonthView();
        for (MonthView view : list){
            view.setDayInSelectDrawable(inSelectDrawable);
        }
    }

    private void log(String s) {
        Log.e(TAG, s);
    }

    @Override
    public void onDayClick(DaySet daySet) {
        if(selects == null) return;
        // A finished range is reset to the clicked day, and the size-1 branch below then leaves it
        // alone because the day equals the start.
        if(selects.size() == 2){
            selects.clear();
            selects.add(daySet);
        }
        // With only a start, a later day becomes the end and an earlier day replaces the start,
        // while clicking the start again changes nothing. E.g. with start 10, a click on 15 gives
        // the range 10 to 15, and a click on 5 gives the new start 5.
        if(selects.size() == 1){
            if(daySet.equals(selects.get(0)) > 0){
                selects.add(daySet);
            }else if(daySet.equals(selects.get(0)) < 0){
                selects.clear();
                selects.add(daySet);
            }
        }
        setSelectDays(selects);
        // The listener gets the range only when it is complete, and the start is always the
        // earlier day.
        if(mCalendarView.getCalendarIntervalListener() != null && selects.size() == 2){
            mCalendarView.getCalendarIntervalListener().onDayClick(selects.get(0),selects.get(1));
        }
    }
}
