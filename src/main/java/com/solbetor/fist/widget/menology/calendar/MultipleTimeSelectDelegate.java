/*
 * Builds monthCount month pages, starting at the current month, inside a ViewPager that it
 * installs as the CalendarView's only child. Style setters store their value and push it to every
 * DayView already built, so that build() gives later pages the same look. DayView clicks arrive in
 * onDayClick, which keeps selects sorted, recomputes the over-maximum flag on every day and hands
 * the list to the CalendarView's multiple-click listener. find() maps a DaySet to its DayView
 * across all pages, so calls that name days outside the built months are ignored.
 */
package com.solbetor.fist.widget.menology.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.solbetor.fist.widget.menology.CalendarView;
import com.solbetor.fist.widget.menology.DayView;
import com.solbetor.fist.widget.menology.data.DaySet;
import com.solbetor.fist.widget.menology.utils.AppCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Multiple day selection: one page per month (title band on top, a DayView per day in its weekday
 * column), the selection kept sorted and reported to the CalendarView's listener.
 */
public class MultipleTimeSelectDelegate extends CalendarView.AbstractDelegate implements DayView.OnDayClickListener {

    private final int monthCount;
    /**
     * Every day of every page in one flat list, in date order; find() and the style setters walk
     * it.
     */
    private final ArrayList<DayView> dayViews = new ArrayList<>();
    private final ArrayList<MonthLayout> months = new ArrayList<>();
    /**
     * Selected days, kept in ascending order by order(). This same list object is what the
     * listener receives.
     */
    private final ArrayList<DaySet> selects = new ArrayList<>();
    private final ViewPager pager;
    private int defaultTextColor, selectedTextColor, expiredTextColor, titleTextColor = Color.BLACK, titleTextSize;
    private Drawable selectedBackground, unselectBackground;
    private int mode = CalendarView.HORIZONTAL;
    private boolean canSelect;
    /**
     * With the default Integer.MAX_VALUE, the over-maximum flag never turns on.
     */
    private int maxSelectCount = Integer.MAX_VALUE;

    public MultipleTimeSelectDelegate(Context context, CalendarView view, int monthCount) {
        super(context, view);
        this.monthCount = monthCount;
        // The title size defaults to 0.3 of a seventh of the screen width. For example, 1080 px
        // gives about 46 px, and the title band is twice that.
        titleTextSize = (int) (AppCalendar.getWidthPixels(context) / 7 * 0.3f);
        pager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Sized to the tallest month so the pager keeps one height while paging. Each
                // month is measured with an unspecified height to get its natural size, so a 5-row
                // month gets the height of a 6-row one.
                int height = 0;
                for (MonthLayout month : months) {
                    month.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
                    height = Math.max(height, month.getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        // setInitView replaces an earlier delegate, so its pages go too.
        view.removeAllViews();
        view.addView(pager);
        build(Calendar.getInstance());
    }

    private void build(Calendar from) {
        dayViews.clear();
        months.clear();
        // Works on a copy so the caller's Calendar is not moved by the month additions below.
        Calendar c = (Calendar) from.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < monthCount; i++, c.add(Calendar.MONTH, 1)) {
            MonthLayout month = new MonthLayout(mContext, c.get(Calendar.YEAR), c.get(Calendar.MONTH));
            // getActualMaximum gives the real length of that month, e.g. 29 for a leap-year
            // February.
            for (int d = 1; d <= c.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
                DayView dayView = new DayView(mContext);
                dayView.setDay(new DaySet(month.year, month.month, d));
                dayView.setOnDayClickListener(this);
                // New day views take the stored style values, so settings made before a rebuild
                // carry over to the new pages.
                dayView.setMode(mode);
                dayView.setDefaultTextColor(defaultTextColor);
                dayView.setSelectedTextColor(selectedTextColor);
                dayView.setExpiredTextColor(expiredTextColor);
                dayView.setSelectedBackground(selectedBackground);
                dayView.setUnselectBackground(unselectBackground);
                dayView.setIsCanSelect(canSelect);
                month.addView(dayView);
                dayViews.add(dayView);
            }
            months.add(month);
        }
        // A fresh adapter over the rebuilt months list replaces the old pages.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return months.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are the prebuilt MonthLayouts, added to the pager when it needs them and
                // removed in destroyItem. isViewFromObject matches by identity because the page
                // itself is the key object.
                container.addView(months.get(position));
                return months.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        });
    }

    private DayView find(DaySet day) {
        for (DayView dayView : dayViews) {
            // Linear scan over every built day; returns null when the day lies outside the built
            // months.
            if (dayView.equals(day)) return dayView;
        }
        return null;
    }

    private void refresh() {
        for (MonthLayout month : months) {
            // Both the month and each of its days are invalidated: the month paints the title and
            // the days paint their own state.
            month.invalidate();
            for (int i = 0; i < month.getChildCount(); i++) month.getChildAt(i).invalidate();
        }
    }

    @Override
    public void setDefaultBackground(Drawable background) {
    }

    @Override
    public void setDefaultTextColor(int color) {
        defaultTextColor = color;
        for (DayView v : dayViews) v.setDefaultTextColor(color);
    }

    @Override
    public void setSelectedBackground(Drawable background) {
        selectedBackground = background;
        for (DayView v : dayViews) v.setSelectedBackground(background);
    }

    @Override
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        for (DayView v : dayViews) v.setSelectedTextColor(color);
    }

    @Override
    public void setUnselectBackground(Drawable background) {
        unselectBackground = background;
        for (DayView v : dayViews) v.setUnselectBackground(background);
    }

    @Override
    public void setUnselectTextColor(int color) {
    }

    @Override
    public void setExpiredBackground(Drawable background) {
    }

    @Override
    public void setExpiredTextColor(int color) {
        expiredTextColor = color;
        for (DayView v : dayViews) v.setExpiredTextColor(color);
    }

    @Override
    public void setTitleTextColor(int color) {
        titleTextColor = color;
        // The title is painted in MonthLayout.onDraw from titleTextColor, so a redraw is enough.
        refresh();
    }

    @Override
    public void setTitleTextSize(int size) {
        titleTextSize = size;
        // The size sets the title band height (twice the size), so the pages must be measured
        // again.
        pager.requestLayout();
    }

    @Override
    public void setDayUnselectItem(ArrayList<DaySet> days) {
        for (DaySet day : days) {
            DayView v = find(day);
            // Days outside the built months are skipped.
            if (v != null) v.setUnSelect(true);
        }
        refresh();
    }

    @Override
    public void setSelectDays(ArrayList<DaySet> days) {
        for (DaySet day : days) {
            DayView v = find(day);
            if (v == null) continue;
            v.setSelectDay(v.getDaySet());
            v.setIsSelect(true);
            // Each matched day is appended without checking for duplicates. Over-maximum flags are
            // recomputed only by setMaxSelectCount and onDayClick, not here.
            selects.add(v.getDaySet());
        }
        order();
        refresh();
    }

    /**
     * Days before the start (or today, whichever is later) or after the end are expired. A start
     * after this month moves the first page to the start's month.
     */
    @Override
    public void setExpiresItem(Date startDate, Date endDate) {
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTime(startDate.before(now.getTime()) ? now.getTime() : startDate);
        // The start is clamped to now first. Months are then compared as year*12+month so that a
        // year change counts: December gives year*12+11 and the next January gives year*12+12.
        if (start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH) > now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) {
            // Rebuilding makes new day views, so selections or unselect marks set before this call
            // are not on the new pages. Call this before setSelectDays or setDayUnselectItem.
            build(start);
        }
        // Both bounds go through the formatted day text, which drops the time of day. Days equal
        // to first or last stay valid; only days strictly before first or after last expire.
        DaySet first = new DaySet(AppCalendar.format(start.getTime()));
        DaySet last = new DaySet(AppCalendar.format(endDate));
        for (DayView v : dayViews) {
            // DaySet.equals returns an ordering here: negative for an earlier day, positive for a
            // later one.
            v.setExpires(v.getDaySet().equals(first) < 0 || v.getDaySet().equals(last) > 0);
        }
        refresh();
    }

    @Override
    public void setIsCanSelect(boolean isCanSelect) {
        canSelect = isCanSelect;
        for (DayView v : dayViews) v.setIsCanSelect(isCanSelect);
        refresh();
    }

    @Override
    public void setMaxSelectCount(int selectCount) {
        maxSelectCount = selectCount;
        updateOverMax();
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        for (DayView v : dayViews) v.setMode(mode);
        pager.requestLayout();
    }

    private void updateOverMax() {
        // Over once the count reaches the maximum. For example, with a maximum of 3, the third
        // selection flags every day.
        boolean over = selects.size() >= maxSelectCount;
        for (DayView v : dayViews) v.setIsOverMaxCount(over);
    }

    private void order() {
        // DaySet.equals serves as the comparator, the same ordering that setExpiresItem relies on,
        // so selects ends up in ascending date order.
        Collections.sort(selects, new Comparator<DaySet>() {
            @Override
            public int compare(DaySet lhs, DaySet rhs) {
                return lhs.equals(rhs);
            }
        });
    }

    @Override
    public void onDayClick(DaySet day) {
    }

    @Override
    public void onDayClick(DaySet day, boolean isSelect) {
        // The day view is updated first. A day outside the built months still updates the list.
        DayView v = find(day);
        if (v != null) v.setSelectDay(isSelect ? day : null);
        if (isSelect) {
            selects.add(day);
            order();
        } else {
            // Walks backwards so that removing an entry does not shift entries not yet checked,
            // and removes every copy of the day.
            for (int i = selects.size() - 1; i >= 0; i--) {
                if (selects.get(i).equals(day) == 0) selects.remove(i);
            }
        }
        updateOverMax();
        // The listener gets the live selects list itself, not a copy.
        if (mCalendarView.getOnCalendarMultipleClickListener() != null) {
            mCalendarView.getOnCalendarMultipleClickListener().onDayClick(selects);
        }
    }

    @Override
    public void overMaxCountCallback() {
        if (mCalendarView.getOnCalendarMultipleClickListener() != null) {
            mCalendarView.getOnCalendarMultipleClickListener().onMaxSelectClick();
        }
    }

    /**
     * One month: the "yyyy年M月" title band, then the days, a column per weekday (Sunday first).
     */
    private class MonthLayout extends ViewGroup {
        /**
         * Year and 0-based Calendar month of this page; the title adds 1 to the month.
         */
        final int year, month;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthLayout(Context context, int year, int month) {
            super(context);
            this.year = year;
            this.month = month;
            // ViewGroup skips onDraw by default; this turns it on so the title gets painted.
            setWillNotDraw(false);
        }

        private int column(int i) {
            // The column is getDayOfWeek() minus 1, so a value of 1 lands in the first column and
            // 7 in the last.
            return ((DayView) getChildAt(i)).getDaySet().getDayOfWeek() - 1;
        }

        private int rows() {
            // One row when there is any day, plus one for each day in the last column except the
            // final day, which would otherwise open an empty row. For example, a 30-day month
            // starting in column 5 breaks after days 2, 9, 16 and 23, giving 5 rows.
            int rows = getChildCount() > 0 ? 1 : 0;
            for (int i = 0; i < getChildCount() - 1; i++) {
                if (column(i) == 6) rows++;
            }
            return rows;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            View cell = getChildAt(0);
            // All cells are taken to be as wide and tall as the first. With 100×80 cells, 5 rows
            // and title size 46, the page is 700 wide and 92 + 400 = 492 tall. An empty month
            // measures 0 wide and only the title band tall.
            int width = cell == null ? 0 : cell.getMeasuredWidth() * 7;
            int height = titleTextSize * 2 + (cell == null ? 0 : cell.getMeasuredHeight() * rows());
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int row = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight(), col = column(i);
                // Rows start below the title band, and a new row begins after each cell in the
                // last column.
                int top = titleTextSize * 2 + row * h;
                child.layout(col * w, top, (col + 1) * w, top + h);
                if (col == 6) row++;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setTextSize(titleTextSize);
            paint.setColor(titleTextColor);
            String text = year + "年" + (month + 1) + "月";
            // Centred horizontally by the measured text width. The baseline (2·size − ascent −
            // descent)/2 centres the glyphs vertically in the band, ascent being negative.
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f, (titleTextSize * 2 - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
