/*
 * Shows a read-only summary of one appointment, taken from the AppointmentDto passed in through
 * the fragment arguments. finishCreateView turns each subscribed date into a DaySet. The same list
 * then goes to the calendar, which is bounded by the reservation's start and end times, to the
 * count label, and to a three-column grid adapter. No presenter is created, so the screen makes no
 * requests of its own. getDateCount is a standalone month-span helper that none of this setup
 * calls.
 */
package com.solbetor.fist.ui.fragment.mine.reserve;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.dto.AppointmentDto;
import com.solbetor.fist.pojo.entry.SubscribeDate;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.ui.adapter.AdSelectTimeAdapter;
import com.solbetor.fist.widget.menology.CalendarView;
import com.solbetor.fist.widget.menology.data.DaySet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentInfoFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.calendar_info)
    CalendarView calendarInfo;
    @BindView(R.id.tv_appointment_select_date)
    TextView tvAppointmentSelectDate;
    @BindView(R.id.rc_appointment_select_date)
    RecyclerView rcAppointmentSelectDate;
    /**
     * Format template; the %s is filled with the number of subscribed dates.
     */
    private String lable = "当前你已经选择了%s天";


    public static AppointmentInfoFragment newInstance(AppointmentDto appointmentDto) {
        Bundle args = new Bundle();
        args.putSerializable("appointment", appointmentDto);
        AppointmentInfoFragment fragment = new AppointmentInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_appointment_info;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        setToolBar(mToolbar, "预约时间", true);
        AppointmentDto appointmentDto = (AppointmentDto) getArguments().getSerializable("appointment");
        // Each date is parsed from its Greenwich form into a Date and then rendered back to a
        // string for DaySet. Calendar, label and adapter all share the one resulting list.
        List<SubscribeDate> subscribeDateList = appointmentDto.getSubscribeDateList();
        ArrayList<DaySet> daySets = new ArrayList<>();
        for (SubscribeDate date : subscribeDateList) {
            String s = DateUtil.DateToStr(DateUtil.GreenwichToDate(date.getCurrentDate()));
            daySets.add(new DaySet(s));
        }
        Date startDate = DateUtil.GreenwichToDate(appointmentDto.getRes().getStartTime());
        Date endDate = DateUtil.GreenwichToDate(appointmentDto.getRes().getEndTime());
        calendarInfo.setInitView(getContext(), startDate, endDate, daySets, false);
        // For example, three subscribed dates put 3 into the label.
        tvAppointmentSelectDate.setText(String.format(lable, daySets.size()));
        AdSelectTimeAdapter adSelectTimeAdapter = new AdSelectTimeAdapter(getContext(), daySets, R.layout.item_select_time);
        // Three columns, so five dates fill one full row and two cells of a second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rcAppointmentSelectDate.setLayoutManager(gridLayoutManager);
        rcAppointmentSelectDate.setAdapter(adSelectTimeAdapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen only displays the arguments it was given.
        return null;
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    /**
     * Counts the calendar months from start to end, inclusive. A start in the past is first moved
     * to now. Across a year boundary, months 3 and 2 give 12 - 3 + 1 + 2 = 12, plus 12 for each full
     * year between the two. Within one year, months 3 and 5 give 3.
     */
    public int getDateCount(Date startTime, Date endTime) {
        // A start earlier than the current time is replaced with now, so months already past are
        // not counted.
        if (startTime.compareTo(new Date()) < 0) {
            startTime = new Date();
        }

        int startY = DateUtil.getYear(startTime);
        int endY = DateUtil.getYear(endTime);
        int startM = DateUtil.getMonth(startTime);
        int endM = DateUtil.getMonth(endTime);
        int dateCount;
        if (endY - startY > 0) {
            dateCount = 12 - startM + 1 + endM + (endY - startY - 1) * 12;
        } else {
            // If the end falls in an earlier month of the same year, or the moved start passes the
            // end, this branch yields zero or a negative count; for example, start month 5 and end
            // month 3 give -1.
            dateCount = endM - startM + 1;
        }
        return dateCount;
    }


}
