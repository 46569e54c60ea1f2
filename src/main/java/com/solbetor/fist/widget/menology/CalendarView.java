package com.solbetor.fist.widget.menology;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solbetor.fist.R;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.widget.menology.calendar.MultipleTimeSelectDelegate;
import com.solbetor.fist.widget.menology.data.DaySet;
import com.solbetor.fist.widget.menology.utils.AppCalendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads styled attributes at inflation and forwards every setting to a CalendarDelegate. Until
 * setInitView creates that delegate, every setter is a silent no-op.
 */
public class CalendarView extends FrameLayout {
    private static final String TAG = CalendarView.class.getSimpleName();
    public static final int HORIZONTAL = 0x00;
    public static final int VERTICAL = 0x01;
    private CalendarDelegate mDelegate;
    /**
     * Static, so the format is shared by every CalendarView instance.
     */
    public static AppCalendar.DATAFORMAT style = AppCalendar.DATAFORMAT.NORMAL;
    private int mDefaultTextColor;
    private int mSelectedTextColor;
    private int mExpiredTextColor;
    private int mUnSelectedTextColor;
    private Drawable mDefaultBackgroud;
    private Drawable mExpiredBackgroud;
    private Drawable mSelectBackground;
    private Drawable mUnSelectedBackground;
    private boolean isCanSelect;
    private OnCalendarMultipleClickListener mMultipleListener;
    private int mTitleTextColor;
    private int mTitleTextSize;


    public interface OnCalendarMultipleClickListener {
        void onDayClick(List<DaySet> days);
        void onMaxSelectClick();
    }

    public interface OnCalendarIntervalClickListener {
        void onDayClick(DaySet current, DaySet next);
    }

    public CalendarView(@NonNull Context context) {
        this(context, null);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CalendarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    private void initAttr(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Only attributes present in XML are visited; absent ones keep the field default (0 or
        // null), not the fallback passed to getColor.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MenologyView);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int item = ta.getIndex(i);
            if (item == R.styleable.MenologyView_day_default_text_color) {
                mDefaultTextColor = ta.getColor(item, Color.BLACK);
            } else if (item == R.styleable.MenologyView_day_selected_text_color) {
                mSelectedTextColor = ta.getColor(item, Color.BLACK);
            } else if (item == R.styleable.MenologyView_day_expired_text_color) {
                mExpiredTextColor = ta.getColor(item, Color.BLACK);
            } else if (item == R.styleable.MenologyView_day_select_background) {
                mSelectBackground = ta.getDrawable(item);
            } else if (item == R.styleable.MenologyView_unselected_background) {
                mUnSelectedBackground = ta.getDrawable(item);
            } else if (item == R.styleable.MenologyView_title_text_color) {
                mTitleTextColor = ta.getColor(item, Color.BLACK);
            } else if (item == R.styleable.MenologyView_title_size) {
                mTitleTextSize = ta.getInt(item, 50);
            } else if (item == R.styleable.MenologyView_user_can_select) {
                isCanSelect = ta.getBoolean(item, true);
            }
        }
        // All reads must come before recycle; the TypedArray can't be used afterwards.
        ta.recycle();
    }

    /**
     * Replaces any earlier delegate, then reapplies only the colours and drawables read from
     * attributes. Values set through setters before this call are lost. The delegate must exist
     * before the setters below, or they do nothing. A null list skips setSelectDays.
     */
    public void setInitView(@NonNull Context ctx, Date startDate, Date endDate, ArrayList<DaySet> dayUnselectItmes, boolean isCanSelect) {
        int dateCount = getDateCount(startDate, endDate);
        mDelegate = new MultipleTimeSelectDelegate(ctx, this, dateCount);
        setDefaultTextColor(mDefaultTextColor);
        setSelectedTextColor(mSelectedTextColor);
        setExpiredTextColor(mExpiredTextColor);
        setSelectedBackground(mSelectBackground);
        setUnSelectBackground(mUnSelectedBackground);
        setTitleTextColor(mTitleTextColor);
        // The mode is always HORIZONTAL here, whatever the caller wanted.
        setMode(HORIZONTAL);
        setIsCanSelect(isCanSelect);
        // The expired range is applied only when selection is enabled.
        if (isCanSelect) {
            setExpiresItem(startDate, endDate);
        }
        if (dayUnselectItmes != null) {
            setSelectDays(dayUnselectItmes);
        }
    }

    /**
     * Set the default normal text color group.
     *
     * @param color the default normal text color group.
     */
    public void setDefaultTextColor(int color) {
        if (mDelegate != null) mDelegate.setDefaultTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        if (mDelegate != null) mDelegate.setSelectedTextColor(color);
    }

    public void setExpiredTextColor(int color) {
        if (mDelegate != null) mDelegate.setExpiredTextColor(color);
    }

    public void setSelectedBackground(Drawable drawable) {
        if (mDelegate != null) mDelegate.setSelectedBackground(drawable);
    }

    public void setUnSelectBackground(Drawable drawable) {
        if (mDelegate != null) mDelegate.setUnselectBackground(drawable);
    }

    public void setTitleTextColor(int color) {
        if (mDelegate != null) mDelegate.setTitleTextColor(color);
    }

    public void setMonthTextSize(int size) {
        if (mDelegate != null) mDelegate.setTitleTextSize(size);
    }

    public void setDayUnselectItem(ArrayList<DaySet> days) {
        if (mDelegate != null) mDelegate.setDayUnselectItem(days);
    }

    public void setSelectDays(ArrayList<DaySet> days) {
        if (mDelegate != null) mDelegate.setSelectDays(days);
    }

    public void setMode(int mode) {
        if (mDelegate != null) mDelegate.setMode(mode);
    }

    public void setIsCanSelect(boolean isCanSelect) {
        if (mDelegate != null) mDelegate.setIsCanSelect(isCanSelect);
    }

    public void setMaxSelectCount(int selectCount) {
        if (mDelegate != null) mDelegate.setMaxSelectCount(selectCount);
    }

    public void setExpiresItem(Date startDate, Date endDate) {
        if (mDelegate != null) {
            mDelegate.setExpiresItem(startDate, endDate);
        }
    }

    /**
     * Get the on calendar day click listener.
     *
     * @return the on calendar day click listener.
     */
    public OnCalendarMultipleClickListener getOnCalendarMultipleClickListener() {
        return mMultipleListener;
    }

    /**
     * Set the on calendar day click listener.
     *
     * @param listener the on calendar day click listener.
     */
    public void setOnCalendarMultipleClickListener(OnCalendarMultipleClickListener listener) {
        this.mMultipleListener = listener;
    }

    /**
     * Base for delegates, holding the context and owning view for subclasses.
     */
    public abstract static class AbstractDelegate implements CalendarDelegate {

        /**
         * The context of calendar view.
         */
        public Context mContext;

        /**
         * The calendar view.
         */
        public CalendarView mCalendarView;

        public AbstractDelegate(@NonNull Context context, @NonNull CalendarView view) {
            this.mContext = context;
            this.mCalendarView = view;
        }
    }

    public interface CalendarDelegate {

        /**
         * Set the default normal background drawable.
         *
         * @param background the default normal background drawable.
         */
        void setDefaultBackground(Drawable background);

        /**
         * Set the normal text color.
         *
         * @param color the normal text color.
         */
        void setDefaultTextColor(@ColorInt int color);

        /**
         * Set the selected background drawable.
         *
         * @param background the selected background drawable.
         */
        void setSelectedBackground(Drawable background);

        /**
         * Set the selected text color.
         *
         * @param color the selected text color.
         */
        void setSelectedTextColor(int color);


        /**
         * Set the unselect day background.
         *
         * @param background the unselect day background drawable.
         */
        void setUnselectBackground(Drawable background);

        /**
         * Set the unselect text color.
         *
         * @param color the unselect text color.
         */
        void setUnselectTextColor(int color);


        /**
         * Set the expired background drawable.
         *
         * @param background the expired background drawable.
         */
        void setExpiredBackground(Drawable background);

        /**
         * Set the expired text color.
         *
         * @param color the expired text color.
         */
        void setExpiredTextColor(int color);


        /**
         * Set the title text color.
         *
         * @param color the title text color.
         */
        void setTitleTextColor(int color);

        /**
         * Set the title text size.
         *
         * @param size the title text size.
         */
        void setTitleTextSize(int size);

        void setDayUnselectItem(ArrayList<DaySet> days);

        void setSelectDays(ArrayList<DaySet> days);

        void setExpiresItem(Date startDate, Date endDate);

        void setIsCanSelect(boolean isCanSelect);

        void setMaxSelectCount(int selectCount);

        void setMode(int mode);
    }


    /**
     * Counts calendar months from start to end, both inclusive. Neither date may be null. Same
     * year, months 3 to 5: 5 - 3 + 1 = 3. Across a year boundary, months 11 to 2: (12 - 11 + 1) +
     * 2 = 4, plus 12 for each full year between the two.
     */
    public int getDateCount(Date startDate, Date endDate) {
        Date nowdate = new Date();
        int count = 0;
        // A start in the past is moved to now, so months before the current one are not counted.
        if (startDate.compareTo(nowdate) < 0) {
            startDate = new Date();
        }
        int startyear = DateUtil.getYear(startDate);
        int endyear = DateUtil.getYear(endDate);
        int startmonth = DateUtil.getMonth(startDate);
        int endmonth = DateUtil.getMonth(endDate);
        if (endyear - startyear > 0) {
            count = (12 - startmonth + 1) + endmonth + (endyear - startyear - 1) * 12;
        } else {
            count = endmonth - startmonth + 1;
        }
        return count;
    }
}
