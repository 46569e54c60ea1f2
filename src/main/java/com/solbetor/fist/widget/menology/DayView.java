/*
 * Draws one day cell of the calendar: a square sized from one seventh of the screen width, with
 * the day number centered and a filled circle behind it for the selected or unselectable state.
 * Owners push state in through setters and must call setDay, setMode and both background setters
 * before the cell is measured and drawn. Each draw picks the text color and decides whether the
 * cell takes clicks. A click toggles selection and reports it through OnDayClickListener.
 */
package com.solbetor.fist.widget.menology;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.solbetor.fist.widget.menology.data.DaySet;

public class DayView extends View implements View.OnClickListener {
    private int mDefaultTextColor;
    private int mSelectedTextColor;
    private int mExpiredTextColor;
    private int mUnSelectedTextColor;
    private Drawable mDefaultBackgroud;
    private Drawable mExpiredBackgroud;
    private Drawable mSelectBackground;
    private Drawable mUnSelectedBackground;
    private TextPaint mPaint;
    private int mDefaultTextSize;
    private int mDefaultStrokeWidth;
    /**
     * Cell width in pixels, set in initPiant to the screen width / 7; on a 1080-pixel-wide display
     * this is 154.
     */
    private int VIEW_DEFAULT_WIDTH = -1;
    /**
     * Same as the width, so a VERTICAL cell is square; HORIZONTAL cells use 70 percent of it.
     */
    private int VIEW_DEFAULT_HEIGHT = -1;
    /**
     * Stays -1 until setMode is called; with any value other than HORIZONTAL or VERTICAL,
     * onMeasure records no size, which Android's measure pass rejects with an
     * IllegalStateException.
     */
    private int mode = -1;
    private boolean isExpires;
    private DaySet mDay;
    private static final String TAG = "DayView";
    private DaySet end;
    private DaySet start;
    private boolean isSelect;
    private boolean isUnselect;
    private boolean isCanSelect;
    private boolean isOverMaxCount;
    /**
     * The day compared against mDay; only when they match can drawing use the red circle.
     */
    private DaySet daySet;
    private Paint bgPaint;
    private DaySet maxEndDay;
    public void setExpires(boolean expires) {
        this.isExpires = expires;
    }

    public DaySet getDaySet() {
        return mDay;
    }

    public void setIsCanSelect(boolean isCanSelect) {
        this.isCanSelect = isCanSelect;
    }

    public void setIsOverMaxCount(boolean isOverMaxCount) {
        this.isOverMaxCount = isOverMaxCount;
    }

    /**
     * This class calls only the two-argument onDayClick and overMaxCountCallback.
     */
    public interface OnDayClickListener {
        void onDayClick(DaySet day);

        void onDayClick(DaySet day, boolean isSelect);

        void overMaxCountCallback();
    }

    public DayView(@NonNull Context context) {
        this(context, null);
    }

    public DayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPiant();
    }

    private void initPiant() {
        VIEW_DEFAULT_WIDTH = getWidthPixels() / 7;
        VIEW_DEFAULT_HEIGHT = getWidthPixels() / 7;
        // Text size is 30 percent of the cell width and stroke width 10 percent of its height,
        // truncated: a 154-pixel cell gives 46 and 15.
        mDefaultTextSize = (int) (VIEW_DEFAULT_WIDTH * 0.3f);
        mDefaultStrokeWidth = (int) (VIEW_DEFAULT_HEIGHT * 0.1f);
        mPaint = new TextPaint();
        mPaint.setTextSize(mDefaultTextSize);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(mDefaultStrokeWidth);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExpiredTextColor(@ColorInt int mExpiredTextColor) {
        this.mExpiredTextColor = mExpiredTextColor;
    }

    public void setSelectedTextColor(@ColorInt int mSelectedTextColor) {
        this.mSelectedTextColor = mSelectedTextColor;
    }


    public void setDefaultTextColor(@ColorInt int mDefaultTextColor) {
        this.mDefaultTextColor = mDefaultTextColor;
    }

    private void setDayTextColor(@ColorInt int color) {
        mPaint.setColor(color);
        invalidate();
    }


    public void setDay(DaySet day) {
        this.mDay = day;
    }

    public void setSelectedBackground(Drawable background) {
        this.mSelectBackground = background;
    }

    public void setUnselectBackground(Drawable background) {
        this.mUnSelectedBackground = background;
    }


    public void setSelectDays(DaySet start, DaySet end) {
        this.start = start;
        this.end = end;
    }

    public void setSelectDay(DaySet daySet) {
        this.daySet = daySet;
    }

    public void setUnSelect(boolean isUnselect) {
        this.isUnselect = isUnselect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Overloads rather than overrides Object.equals; DaySet.equals returns an int here, and 0
     * counts as the same day. A null argument gives false.
     */
    public boolean equals(DaySet otherDay) {
        return otherDay != null && otherDay.equals(mDay) == 0;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode == CalendarView.HORIZONTAL) {
            // A 154-pixel cell measures 154 by 107, since 154 * 0.7 = 107.8 is truncated.
            setMeasuredDimension(VIEW_DEFAULT_WIDTH, (int) (VIEW_DEFAULT_HEIGHT * 0.7f));
        } else if (mode == CalendarView.VERTICAL) {
            setMeasuredDimension(VIEW_DEFAULT_WIDTH, VIEW_DEFAULT_HEIGHT);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawDayText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // The circle is centered with a radius of half the height, so in a wider HORIZONTAL cell
        // it touches only the top and bottom edges. The marked day never gets the gray circle,
        // even when isUnselect is set.
        if (daySet != null && daySet.equals(mDay) == 0) {
            if (isSelect && !isExpires) {
                bgPaint = new Paint();
                bgPaint.setColor(Color.RED);
                bgPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, bgPaint);
            }

        } else {
            // 绘制不可以选择状态
            if (isUnselect) {
                bgPaint = new Paint();
                bgPaint.setColor(Color.GRAY);
                bgPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, bgPaint);
            }
        }

    }


    private void drawDayText(Canvas canvas) {
        log("drawDayText");
        // setDay must come before the first draw; a missing day throws here.
        if (mDay == null) {
            throw new IllegalArgumentException("the day is illegal argument!");
        }
        drawHorizontalDayText();
        TextPaint piant = this.mPaint;
        int width = getWidth();
        int height = getHeight();
        // Ascent is negative and descent positive, so this baseline centers the glyphs vertically:
        // height 107, ascent -43 and descent 11 give dis -32 and y = 69.5.
        float dis = (this.mPaint.ascent() + this.mPaint.descent());
        canvas.drawText("" + mDay.getDay(), width / 2f, (height - dis) / 2f, piant);
    }


    private void drawHorizontalDayText() {
        // Both drawables only need to be present; this class paints neither of them.
        if (mSelectBackground == null) {
            throw new IllegalArgumentException("the day background drawable is null!");
        }
        if (mUnSelectedBackground == null) {
            throw new IllegalArgumentException("the day background drawable is null!");
        }
        // Expired wins over every other state. The selected color is used only when isSelect is
        // true and the cell is either unselectable or the marked day; otherwise the default color
        // is used.
        if (isExpires) {
            setDayTextColor(mExpiredTextColor);
        } else {
            if (isUnselect || (daySet != null && daySet.equals(mDay) == 0)) {
                if (!isSelect) {
                    setDayTextColor(mDefaultTextColor);
                } else {
                    setDayTextColor(mSelectedTextColor);
                }
            } else {
                setDayTextColor(mDefaultTextColor);
            }
        }
        // Clicks are enabled only for selectable cells neither marked unselectable nor expired.
        // This is re-evaluated on every draw.
        if (!isUnselect && isCanSelect && !isExpires) {
            setOnClickListener(this);
        } else {
            setOnClickListener(null);
        }
    }


    /**
     * Full display width rather than the parent's width, so the cell size does not depend on the
     * containing layout.
     */
    private int getWidthPixels() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    private void log(String msg) {
        Log.e(TAG, msg);
    }

    private OnDayClickListener mListener;

    @Override
    public void onClick(View v) {
        // Once the maximum is reached, tapping an unselected cell only reports
        // overMaxCountCallback and leaves it unselected; deselecting is still allowed.
        if (isOverMaxCount && !isSelect) {
            mListener.overMaxCountCallback();
        } else {
            // The flag is toggled and a redraw requested first, then the new state is reported, so
            // listeners see the value the next draw will use.
            isSelect = !isSelect;
            invalidate();
            if (mListener != null) {
                mListener.onDayClick(mDay, isSelect);
            }
        }
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.mListener = listener;
    }
}
