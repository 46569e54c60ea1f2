/*
 * Wraps the platform DatePickerDialog. show parses a label with DateFormatUtils, clamps it into
 * the begin–end range, and opens the dialog on that day with the same minimum and maximum dates.
 * The picked date comes back as local midnight of that day in milliseconds. The precise-time flag
 * only chooses the pattern used to parse the label.
 */
package com.solbetor.fist.widget.datepicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * A date picker between two times, opened at a given day label; the chosen day comes back as a
 * time stamp.
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Activity mContext;
    private final Callback mCallback;
    private final long mBeginTime;
    private final long mEndTime;
    private boolean mCancelable = true;
    private boolean mShowPreciseTime;

    public CustomDatePicker(Activity context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = beginTimestamp;
        mEndTime = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean canLoop) {
    }

    public void setCanShowAnim(boolean canShowAnim) {
    }

    /** Opens at the day of the label (clamped into the range). */
    public void show(String dateStr) {
        long time = DateFormatUtils.str2Long(dateStr, mShowPreciseTime);
        Calendar c = Calendar.getInstance();
        // A label that fails to parse gives -1 and opens at the begin time; a label past the end
        // opens at the end time.
        c.setTimeInMillis(Math.max(mBeginTime, Math.min(mEndTime, time < 0 ? mBeginTime : time)));
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear zeroes the time fields, so the result is local midnight of the picked day;
                // the month is 0-based in both DatePicker and Calendar.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                mCallback.onTimeSelected(picked.getTimeInMillis());
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(mBeginTime);
        dialog.getDatePicker().setMaxDate(mEndTime);
        // true unless setCancelable(false) was called before show.
        dialog.setCancelable(mCancelable);
        dialog.show();
    }
}
