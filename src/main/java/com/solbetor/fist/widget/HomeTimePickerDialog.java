/*
 * onCreateView inflates the calendar, sets its range listener and only then registers on EventBus.
 * A sticky list of days is delivered at registration and calls selectDays, so calendarView has to
 * exist by then. When a range is finished, the same list object is posted back and the dialog
 * closes. onDestroyView unregisters and drops the list, which matches the one register made for
 * each created view.
 */
package com.solbetor.fist.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.calendar.CalendarView;
import com.solbetor.fist.widget.calendar.data.DaySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Range calendar for the home search. It shows the days posted (sticky) by the caller and
 * changes that same list in place; once a start and an end are picked it posts the list back and
 * closes.
 */
public class HomeTimePickerDialog extends DialogFragment {
    private CalendarView calendarView;
    private ArrayList<DaySet> mDays;

    public static HomeTimePickerDialog getDialogInstance() {
        return new HomeTimePickerDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_home_time_picker, container, false);
        calendarView = view.findViewById(R.id.cv_home_time);
        calendarView.setOnCalendarIntercalClickListener(new CalendarView.OnCalendarIntervalClickListener() {
            @Override
            public void onDayClick(DaySet startDay, DaySet endDay) {
                // This is the very list that selectDays received and the calendar changed, so the
                // receivers see the chosen range in it.
                EventBus.getDefault().post(mDays);
                dismiss();
            }
        });
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectDays(ArrayList<DaySet> days) {
        // This dialog also subscribes to the list type. The identity check keeps a second delivery
        // of the same list, such as its own post-back, from resetting the calendar.
        if (days != mDays) {
            mDays = days;
            calendarView.setSelectDays(days);
        }
    }

    public boolean isShowing() {
        // The check is false before a dialog exists and after it is gone, not only while it is
        // hidden.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Clearing mDays makes the next view accept the sticky list again, even if it is the same
        // object.
        mDays = null;
        super.onDestroyView();
    }
}
