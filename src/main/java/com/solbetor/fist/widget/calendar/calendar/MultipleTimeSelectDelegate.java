/*
 * Builds a multiple-day-selection calendar: one MonthView page per month for limit years plus one
 * month, shown in a ViewPager added to the CalendarView. Each page's days are MultipleDaySet
 * objects carrying the proxy's text, color, radius and mode settings. Each page is stored both in
 * the proxy's month list and in its map keyed by the MonthSet's formatted month. Style setters fan
 * out to every page, and unchecked days are routed to their page through that map. Day clicks
 * toggle membership in the selected list, and the sorted list then goes to the CalendarView's
 * multiple-click listener.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.solbetor.fist.widget.calendar.CalendarView;
import com.solbetor.fist.widget.calendar.MonthView;
import com.solbetor.fist.widget.calendar.data.DaySet;
import com.solbetor.fist.widget.calendar.data.MonthSet;
import com.solbetor.fist.widget.calendar.data.MultipleDaySet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MultipleTimeSelectDelegate extends AbstractCalendarDelegate implements MultipleTimeDelegate {

    private static final String TAG = "MultipleTimeSelectDelegate";

    public MultipleTimeSelectDelegate(CalendarView calendarView, CalendarViewPoxy poxy) {
        super(calendarView, poxy);
        init();
        buildeView();
    }

    private void init() {
        // Example: limit 1 gives 12 + 1 = 13 pages.
        int monthCount = mPoxy.getLimit() * 12 + 1;
        for (int i = 0; i < monthCount; i++) {
            // Each pass reads year and month from the proxy's current month set and ends by
            // calling addMonth on it, stepping it one month, with month 11 rolling to month 0 of
            // the next year.
            MonthSet monthSet = new MonthSet(mPoxy.getCurrentMonthSet().getYear(), mPoxy.getCurrentMonthSet().getMonth());
            int monthSize = monthSet.getMonthDays(monthSet.getMonth());
            ArrayList<DaySet> dayList = new ArrayList<>();
            for (int j = 1; j <= monthSize; j++) {
                MultipleDaySet multipleDaySet = new MultipleDaySet(monthSet.getYear(), monthSet.getMonth(), j);
                // setLimite stores at most 5, even when the page count above used a larger limit.
                multipleDaySet.setLimite(mPoxy.getLimit());
                multipleDaySet.setTextSize(mPoxy.getDayTextSize());
                multipleDaySet.setUncheckTextColor(mPoxy.getDayUncheckTextColor());
                multipleDaySet.setSelectTextColor(mPoxy.getDaySelectTextColor());
                multipleDaySet.setTextColor(mPoxy.getDayTextColor());
                multipleDaySet.setDaySelectColor(mPoxy.getDaySelectColor());
                multipleDaySet.setDayUncheckColor(mPoxy.getDayUncheckColor());
                multipleDaySet.setRadius(mPoxy.getRadius());
                multipleDaySet.setMode(mPoxy.getMode());
                dayList.add(multipleDaySet);
            }
            monthSet.setMonthOfDays(dayList);
            monthSet.setMonthTextColor(mPoxy.getMonthTextColor());
            monthSet.setMonthTextSize(mPoxy.getMonthTextSize());
            MonthView monthView = new MonthView(mCalendarView.getContext());
            monthView.setOnDayCliclListener(this);
            monthView.setMonthSet(monthSet);
            mPoxy.getMonthView().add(monthView);
            // This key is what setDayUncheckDays rebuilds from a day's formatted date.
            mPoxy.getMapMonths().put(monthSet.getFormatDate(), monthView);
            mPoxy.getCurrentMonthSet().addMonth();
        }
    }

    /**
     * Runs after init, so the adapter is handed the already filled page list; the adapter keeps
     * that same list rather than a copy.
     */
    private void buildeView() {
        ViewPager viewPager = new ViewPager(mCalendarView.getContext());
        CalendarAdapter adapter = new CalendarAdapter(mPoxy.getMonthView());
        viewPager.setAdapter(adapter);
        mCalendarView.addView(viewPager);
    }

    @Override
    public void setDayUncheckDays(ArrayList<DaySet> dayUncheckDays) {
        for (DaySet daySet : dayUncheckDays) {
            // The first seven characters of a day's formatted date serve as its month key. The day
            // must fall within a month built by init, since a missing key leaves monthView null.
            String format = daySet.getFormatDate().subSequence(0, 7).toString();
            MonthView monthView = mPoxy.getMapMonths().get(format);
            monthView.setDayUncheckDays(daySet);
        }
    }

    @Override
    public void setRadius(int radius) {
        for (MonthView monthView : mPoxy.getMonthView()) {
            monthView.setRadius(radius);
        }
    }

    @Override
    public void setDaySelectBackgroundColor(int color) {
        for (MonthView monthView : mPoxy.getMonthView()) {
            monthView.setDaySelectBackgroundColor(color);
        }
    }

    @Override
    public void setDayUncheckBackgroundColor(int color) {
        for (MonthView monthView : mPoxy.getMonthView()) {
            monthView.setDayUncheckBackgroundColor(color);
        }
    }

    @Override
    public void onDayClick(DaySet daySet) {
        // Does nothing until the selected list exists. contains and remove use Object.equals,
        // which none of the date classes here override, so a day is matched by instance, not by
        // date.
        if (selects == null) return;
        if (selects.contains(daySet)) {
            daySet.setSelect(false);
            selects.remove(daySet);
        } else {
            daySet.setSelect(true);
            selects.add(daySet);
        }
        if (mCalendarView.getOnCalendarMultipleClickListener() != null) {
            // The listener gets the selected list itself, sorted in place, not a copy.
            mCalendarView.getOnCalendarMultipleClickListener().onDayClick(orderDay(selects));
        }
    }


    /**
     * 将选中的日期按照年月日排序
     *
     * @param days {@link ArrayList<DaySet>}
     * @return 修改之后的日期
     */
    private ArrayList<DaySet> orderDay(ArrayList<DaySet> days) {
        // Entity.equals returns -1, 0 or 1 by year, then month, then day, so this sorts ascending.
        Collections.sort(days, new Comparator<DaySet>() {
            @Override
            public int compare(DaySet lhs, DaySet rhs) {
                return lhs.equals(rhs);
            }
        });
        return days;
    }

    /**
     * Serves the shared page list to the ViewPager. instantiateItem adds the page's MonthView to
     * the container and returns the view itself as the key. That is why isViewFromObject is an
     * identity check and destroyItem can cast the key back to a View.
     */
    private static class CalendarAdapter extends PagerAdapter {

        private ArrayList<MonthView> monthViews;

        public CalendarAdapter(ArrayList<MonthView> monthViews) {
            this.monthViews = monthViews;
        }

        @Override
        public int getCount() {
            return monthViews.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(monthViews.get(position));
            return monthViews.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    private void log(String log) {
        Log.e(TAG, log);
    }
}
