/*
 * Draws one day cell in range-selection mode. onDraw first sets the view background from the day's
 * position relative to the chosen start and end. It then picks the text color, draws the day
 * number and turns clicks on or off. setSelectDays stores the bounds and then calls the day set's
 * change notification. Comparisons use DaySet.equals as an ordering: 0 means the same day, a
 * positive value means this day is later and a negative value means it is earlier. Days outside
 * the month always get the unchecked text color and no click listener.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;

import com.solbetor.fist.widget.calendar.DayView;
import com.solbetor.fist.widget.calendar.data.DaySet;
import com.solbetor.fist.widget.calendar.data.IntervalDaySet;
import com.solbetor.fist.widget.calendar.utils.AppCalendar;

/**
 * 区间时日历内的日期的代理模式
 *
 */
public class DayViewIntervaTimePoxy implements IDayViewPoxy,IntervalDaySelect {

    private static final String TAG = "DayViewIntervaTimePoxy";
    private DayView dayView;
    private IntervalDaySet mDaySet;
    private DaySet start,end,maxEndDay;
    /**
     * The cell is square, one seventh of the screen width.
     */
    private int VIEW_DEFAULT_WIDTH = 0;
    private int VIEW_DEFAULT_HEIGHT = 0;
    private int mDefaultStrokeWidth = 0;
    private TextPaint mPaint;

    public DayViewIntervaTimePoxy(DayView itemView,IntervalDaySet daySet){
        this.dayView = itemView;
        this.mDaySet = daySet;
        init();
    }

    private void init() {
        int width = AppCalendar.getWidthPixels(dayView.getContext());
        this.VIEW_DEFAULT_HEIGHT = VIEW_DEFAULT_WIDTH = width/7;
        mDefaultStrokeWidth = (int) (VIEW_DEFAULT_HEIGHT * 0.1f);
        this.mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER); //居中对齐
        mPaint.setStrokeWidth(mDefaultStrokeWidth);
    }

    @Override
    public int getMeasureWidth() {
        return VIEW_DEFAULT_WIDTH;
    }

    @Override
    public int getMeasureHeight() {
        return VIEW_DEFAULT_HEIGHT;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Checked on every draw; a null day set passed to the constructor fails here.
        if (mDaySet == null) throw new IllegalArgumentException("the day is illegal argument!");
        //背景绘制，包括选择，区间范围等
        drawVerticalDayBackground();
        //日期文字绘制
        drawVerticalDayText(canvas);

    }


    private void drawVerticalDayText(Canvas canvas) {
        // maxEndDay limits the end only while a start is chosen without an end. At other times
        // there is no limit, so a new range can start on any day.
        if(start != null && end == null) {
            maxEndDay = start.getAftDays(30);
        } else {
            maxEndDay = null;
        }
        TextPaint paint = this.mPaint;
        //当前不属于本月或选择状态不属于本月
        if (!mDaySet.isAftDay() && !mDaySet.isPreDay()) {
            // A day later than maxEndDay gets the unchecked color, and this check comes before any
            // start or end highlight.
            if (maxEndDay != null && mDaySet.equals(maxEndDay) > 0) {
                paint.setColor(mDaySet.getUncheckTextColor());
            } else {
                if (start != null && mDaySet.equals(start) == 0) {
                    paint.setColor(mDaySet.getSelectTextColor());
                } else if (end != null && mDaySet.equals(end) == 0) {
                    paint.setColor(mDaySet.getSelectTextColor());
                } else {
                    paint.setColor(mDaySet.getTextColor());
                }
            }
        } else {
            paint.setColor(mDaySet.getUncheckTextColor());
        }

        // The click state follows the same tests as the color, so a grayed day gets no listener
        // and cannot be chosen.
        if (!mDaySet.isAftDay() && !mDaySet.isPreDay()){
            if(maxEndDay != null && mDaySet.equals(maxEndDay) > 0){
                dayView.setOnClickListener(null);
            }else{
                dayView.setOnClickListener(dayView);
            }
        }else {
            dayView.setOnClickListener(null);
        }

        paint.setTextSize(mDaySet.getTextSize());
        int width = VIEW_DEFAULT_WIDTH;
        int height = VIEW_DEFAULT_HEIGHT;
        // ascent is negative, so the sum is the text's net vertical extent; (height - fontHeight)
        // / 2 puts the baseline so the glyphs sit centred. For height 154, ascent -40 and descent
        // 10, the baseline is (154 + 30) / 2 = 92.
        float fontHeight = this.mPaint.ascent() + this.mPaint.descent();
        canvas.drawText(mDaySet.getDay()+"", (float) width / 2, ((float) height - fontHeight) / 2, mPaint);
    }


    private void drawVerticalDayBackground() {
        // The start and end days get the select drawable, and days strictly between a set start
        // and end get the in-range drawable. Every other day gets the unchecked drawable, which
        // covers all days except the start while no end is set.
        if(start == null || mDaySet.equals(start)  != 0){
            if(end == null || mDaySet.equals(end)  !=  0){
                if(start != null && mDaySet.equals(start) > 0 && end != null && mDaySet.equals(end) < 0){
                    dayView.setBackgroundDrawable(mDaySet.getDayInSelectDrawable());
                }else {
                    dayView.setBackgroundDrawable(mDaySet.getDayUncheckDrawable());
                }
            }else {
                dayView.setBackgroundDrawable(mDaySet.getDaySelectDrawable());
            }
        }else {
            dayView.setBackgroundDrawable(mDaySet.getDaySelectDrawable());
        }
    }

    @Override
    public DaySet getDaySet(){
        return mDaySet;
    }

    @Override
    public void setSelectDays(DaySet start, DaySet end) {
        // Both bounds must be stored before the notification below, so that the next draw sees the
        // new range.
        this.start = start;
        this.end = end;
        mDaySet.notifyViewChange();
        log(123 + "! "+mDaySet.getFormatDate());
    }

    private void log(String msg){
        Log.e(TAG, msg);
    }
}
