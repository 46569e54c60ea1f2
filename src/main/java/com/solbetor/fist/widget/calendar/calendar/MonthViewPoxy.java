/*
 * Draws a MonthView's title and places its day cells for the MonthSet it holds. setMonthSet
 * creates one DayView per day, adds each to the MonthView in day order and records it in dayViews.
 * childLayout later pairs child i with day i, so the MonthView's children must be exactly those
 * views in that order. The title band is twice the month text size tall: onDrawMonthText centres
 * the title in it and childLayout starts the first row right below it. The one TextPaint is reused
 * and refreshed from the MonthSet on every draw.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import com.solbetor.fist.widget.calendar.DayView;
import com.solbetor.fist.widget.calendar.MonthView;
import com.solbetor.fist.widget.calendar.data.DaySet;
import com.solbetor.fist.widget.calendar.data.MonthSet;

import java.util.ArrayList;

public class MonthViewPoxy implements MonthViewDelegate, IMonthViewPoxy {

    private MonthSet mMonthSet;
    private ArrayList<DayView> dayViews;
    private MonthView mMonthView;

    public MonthViewPoxy(MonthSet monthSet, MonthView monthView) {
        mMonthSet = monthSet;
        mMonthView = monthView;
        init();
    }

    private TextPaint mPaint;

    private void init() {
        dayViews = new ArrayList<>();
        mPaint = new TextPaint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
    }

    public ArrayList<DayView> getDayViews() {
        return dayViews;
    }

    /**
     * Appends views without removing earlier ones, and registers the MonthView as each DayView's
     * click listener.
     */
    public void setMonthSet(MonthSet monthSet) {
        mMonthSet = monthSet;
        for (int i = 0, size = mMonthSet.getDays().size(); i < size; i++) {
            DayView dayView = new DayView(mMonthView.getContext());
            DaySet daySet = mMonthSet.getDays().get(i);
            dayView.setDay(daySet);
            dayView.setOnDayClickListener(mMonthView);
            mMonthView.addView(dayView);
            dayViews.add(dayView);
        }
    }

    @Override
    public void setMonthTextColor(int color) {
        mMonthSet.setMonthTextColor(color);
    }

    @Override
    public void setMonthTextSize(int size) {
        mMonthSet.setMonthTextSize(size);
    }


    @Override
    public void onDrawMonthText(Canvas canvas) {
        // Nothing is drawn until a MonthSet is set. The stored month is zero-based, so index 0
        // prints as 1.
        if (mMonthSet == null) return;
        setMonthText();
        String text = mMonthSet.getYear() + "年" + (mMonthSet.getMonth() + 1) + "月";

        TextPaint paint = mPaint;

        int width = mMonthView.getMeasuredWidth();
        int height = mMonthSet.getMonthTextSize() * 2;
        //居中且垂直居中
        //计算文字的宽、高
        float x = (width - (int) paint.measureText(text)) / 2.0F;
        // ascent is negative and descent positive, so y = height/2 - (ascent + descent)/2 puts the
        // middle of the glyphs on the middle of the band.
        float textHeight = paint.ascent() + paint.descent();

        float y = (height - textHeight) / 2.0F;
        canvas.drawText(text, x, y, paint);

    }

    @Override
    public void childLayout() {
        // Columns follow Calendar.DAY_OF_WEEK, Sunday 1 to Saturday 7, and the row grows after
        // each Saturday. Example: with cells 100 by 80 and text size 30, a day with weekday 4 in
        // the first row gets left 300, top 60, right 400 and bottom 140.
        int top = 1;
        for (int i = 0, size = mMonthSet.getDays().size(); i < size; i++) {
            View child = mMonthView.getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            DaySet daySet = mMonthSet.getDays().get(i);
            child.layout((daySet.getDayOfWeek() - 1) * width, (top - 1) * height + mMonthSet.getMonthTextSize() * 2, width * daySet.getDayOfWeek(), height * top + mMonthSet.getMonthTextSize() * 2);
            if (daySet.getDayOfWeek() == 7) {
                top++;
            }
        }
    }

    @Override
    public boolean equalsMonth(DaySet daySet) {
        // Compares year and zero-based month only; the day is ignored.
        if (mMonthSet == null) throw new IllegalArgumentException("MonthSet is null!");
        return mMonthSet.getYear() == daySet.getYear() && mMonthSet.getMonth() == daySet.getMonth();
    }

    private void setMonthText() {
        mPaint.setTextSize(mMonthSet.getMonthTextSize());
        mPaint.setColor(mMonthSet.getMonthTextColor());
    }


    public MonthSet getMonthSet() {
        return mMonthSet;
    }
}
