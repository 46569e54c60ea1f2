/*
 * Draws one day cell in multiple-selection mode. onDraw fills a circle whose color follows the
 * day's select and uncheck flags, then draws the day number and sets whether the cell is
 * clickable. The cell width is one seventh of the screen width, and the reported height is 70% of
 * that width. Unchecked days and days outside the month get no click listener.
 */
package com.solbetor.fist.widget.calendar.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextPaint;
import android.util.Log;

import com.solbetor.fist.widget.calendar.DayView;
import com.solbetor.fist.widget.calendar.data.DaySet;
import com.solbetor.fist.widget.calendar.data.MultipleDaySet;
import com.solbetor.fist.widget.calendar.utils.AppCalendar;

/**
 * 多选日历内的日期的代理模式
 *
 */
public class DayViewMultipleTimePoxy implements IDayViewPoxy {

    private static final String TAG = "DayViewMultipleTimePoxy";
    private DayView dayView;
    private MultipleDaySet mDaySet;
    private int VIEW_DEFAULT_WIDTH = 0;
    private int VIEW_DEFAULT_HEIGHT = 0;
    private int mDefaultStrokeWidth = 0;
    private TextPaint mPaint,mBackPaint;

    public DayViewMultipleTimePoxy(DayView itemView,MultipleDaySet daySet){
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

        this.mBackPaint = new TextPaint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public int getMeasureWidth() {
        return VIEW_DEFAULT_WIDTH;
    }

    @Override
    public int getMeasureHeight() {
        // E.g. a width of 154 gives (int) (154 * 0.7) = 107.
        return (int) (VIEW_DEFAULT_HEIGHT * 0.7f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mDaySet == null) throw new IllegalArgumentException("the day is illegal argument!");
        //背景绘制，包括选择，区间范围等
        drawHorizontalDayBackground(canvas);
        //日期文字绘制
        drawHorizontalDayText(canvas);
    }

    private void drawHorizontalDayText(Canvas canvas) {
        TextPaint paint = this.mPaint;
        if (!mDaySet.isAftDay() && !mDaySet.isPreDay()) {
            // Unchecked and selected days share the select text color; other days in the month use
            // the normal color.
            if (mDaySet.isUncheck() || mDaySet.isSelect()) {
                paint.setColor(mDaySet.getSelectTextColor());
            } else {
                paint.setColor(mDaySet.getTextColor());
            }
        } else {
            paint.setColor(mDaySet.getUncheckTextColor());
        }

        paint.setTextSize(mDaySet.getTextSize());
        // The text is centred on the view's laid-out size, while the circle is centred on the
        // measure size from getMeasureWidth and getMeasureHeight.
        int width = dayView.getWidth();
        int height = dayView.getHeight();
        float fontHeight = this.mPaint.ascent() + this.mPaint.descent();
        canvas.drawText(mDaySet.getDay()+"", (float) width / 2, ((float) height - fontHeight) / 2, mPaint);
        if(mDaySet.isUncheck() || mDaySet.isAftDay() || mDaySet.isPreDay()){
            dayView.setOnClickListener(null);
        }else{
            dayView.setOnClickListener(dayView);
        }

    }


    private void drawHorizontalDayBackground(Canvas canvas) {
        //绘制背景
        Paint paint = this.mBackPaint;
        // Select is tested before uncheck, so a day with both flags gets the select color.
        if (mDaySet.isSelect()) paint.setColor(mDaySet.getDaySelectColor());
        else if (mDaySet.isUncheck()) paint.setColor(mDaySet.getDayUncheckColor());
        else paint.setColor(mDaySet.getDayBackgroundColor());

        // The integer division runs before the float conversion: 107 / 2 gives 53, not 53.5.
        float circlex = getMeasureWidth() / 2;
        float circley = getMeasureHeight() / 2;
        // The draw filter stays on the canvas, so it applies to this circle and to the text drawn
        // after it.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG |Paint.FILTER_BITMAP_FLAG));
        canvas.drawCircle(circlex, circley, mDaySet.getRadius(), paint);
    }

    @Override
    public DaySet getDaySet(){
        return mDaySet;
    }


    private void log(String msg){
        Log.e(TAG, msg);
    }
}
