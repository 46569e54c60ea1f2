/*
 * Lets the user pick appointment days for a resource on a multi-select calendar and submit them as
 * an application. The AppointmentDetail passed to newInstance fills the header, sets the calendar
 * range and selection cap, and marks future sold dates as unselectable. Each calendar change
 * reaches onDayClick, which rebuilds selectDataList and the grid of chosen days. The apply button
 * later checks that list against the minimum day count and checkLimit before sending it through
 * the presenter, whose callbacks close the progress dialog and, on success, pop the screen.
 */
package com.solbetor.fist.ui.fragment.mine.treasure;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.pojo.entry.ApplyAppointments;
import com.solbetor.fist.pojo.entry.AppointmentDetail;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.tools.GlideImageLoader;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.activity.ChatActivity;
import com.solbetor.fist.ui.adapter.AdSelectTimeAdapter;
import com.solbetor.fist.ui.presenter.mine.treasure.TreasureAppointmentPresenter;
import com.solbetor.fist.ui.view.mine.treasure.ITreasureAppointmentView;
import com.solbetor.fist.widget.PromptDialog;
import com.solbetor.fist.widget.menology.CalendarView;
import com.solbetor.fist.widget.menology.data.DaySet;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own calendar listener, registered in finishCreateView only when both start and end
 * times are present.
 */
public class TreasureAppointmentFragment extends BaseFragment<ITreasureAppointmentView, TreasureAppointmentPresenter> implements ITreasureAppointmentView, CalendarView.OnCalendarMultipleClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.calendar_select)
    CalendarView selectCalendar;
    @BindView(R.id.tv_select_day_number)
    TextView tvSelectDayNumber;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.btn_consult_now)
    Button btnConsultNow;
    @BindView(R.id.btn_apply_now)
    Button btnApplyNow;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_appointment_total_days)
    TextView tvAppointmentTotalDays;
    @BindView(R.id.tv_appointment_cur_price)
    TextView tvAppointmentCurPrice;
    @BindView(R.id.tv_appointment_remain_days)
    TextView tvAppointmentRemainDays;
    @BindView(R.id.tv_appointment_buy_average_price)
    TextView tvAppointmentBuyAveragePrice;
    @BindView(R.id.tv_appointment_start_time)
    TextView tvAppointmentStartTime;
    @BindView(R.id.appointment_end_time)
    TextView tvAppointmentEndTime;
    @BindView(R.id.rl_treasure_appointment_container)
    RelativeLayout rlContainer;

    /**
     * Format pattern whose %s receives the number of selected days.
     */
    private String lable = "当前你已经选择了%s天";
    private AppointmentDetail appointmentDetail;

    /**
     * Formatted dates of the current selection, rebuilt on every calendar change and submitted as
     * the apply date list.
     */
    private List<String> selectDataList = new ArrayList<>();

    /**
     * Copy of the remaining day count, kept for the over-limit toast.
     */
    private int remainDay;

    public TreasureAppointmentFragment() {

    }

    public static TreasureAppointmentFragment newInstance(AppointmentDetail appointmentDetail) {

        Bundle args = new Bundle();
        // The detail travels as a Serializable argument, so AppointmentDetail must remain
        // serializable.
        args.putSerializable("appointmentDetail", appointmentDetail);

        TreasureAppointmentFragment fragment = new TreasureAppointmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "申请预约", true);

        // Arguments are read without a null check, so the fragment expects to be created through
        // newInstance.
        appointmentDetail = (AppointmentDetail) getArguments().getSerializable("appointmentDetail");

        tvUserName.setText(appointmentDetail.getResUserName());
        // The counter starts at zero before any day is picked.
        tvSelectDayNumber.setText(String.format(lable, 0));

        GlideImageLoader.displayImage(getContext(), appointmentDetail.getFaceUrl(), ivFace, R.mipmap.bg_default_avatar, R.mipmap.bg_default_avatar);

        tvAppointmentTotalDays.setText("" + appointmentDetail.getTotal());
        tvAppointmentCurPrice.setText("" + appointmentDetail.getCurrentPrice());
        remainDay = appointmentDetail.getRemain();
        tvAppointmentRemainDays.setText("" + remainDay);
        tvAppointmentBuyAveragePrice.setText("" + appointmentDetail.getAveragePrice());

        String startDate = appointmentDetail.getStartTime();
        String endTime = appointmentDetail.getEndTime();

        // Without both times, the calendar gets no range, listener or cap, so onDayClick is never
        // called.
        if (startDate != null && endTime != null) {

            Date startTime = DateUtil.GreenwichToDate(startDate);
            Date endDate = DateUtil.GreenwichToDate(endTime);

            tvAppointmentStartTime.setText("" + DateUtil.DateToStr(startTime));
            tvAppointmentEndTime.setText("" + DateUtil.DateToStr(endDate));

            selectCalendar.setOnCalendarMultipleClickListener(this);
            selectCalendar.setInitView(getContext(), startTime, endDate, null, true);
            // The cap is the remaining day count, the same value onMaxSelectClick reports.
            selectCalendar.setMaxSelectCount(appointmentDetail.getRemain());
        }

        List<String> sales = appointmentDetail.getSales();

        if (sales != null && sales.size() > 0) {
            List<String> unAvailableDate = new ArrayList<>();
            for (String time : sales) {
                // Only sold dates later than now are disabled. For example, if sales holds
                // yesterday and next week, only next week is sent to the calendar as unselectable.
                if (DateUtil.StrToDate(time).compareTo(new Date()) > 0) {
                    unAvailableDate.add(time);
                }
            }

            ArrayList<DaySet> disableDayList = new ArrayList<DaySet>();
            for (String unDay : unAvailableDate) {
                DaySet daySet = new DaySet(unDay);
                disableDayList.add(daySet);
            }

            // Nothing is sent to the calendar when every sold date lies in the past.
            if (!disableDayList.isEmpty()) {
                selectCalendar.setDayUnselectItem(disableDayList);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_treasure_appointment;
    }

    @Override
    protected TreasureAppointmentPresenter createPresenter() {
        return new TreasureAppointmentPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @OnClick({R.id.btn_apply_now, R.id.btn_consult_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply_now:

                new PromptDialog(getContext()).setMessage("确定取消申请吗").setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // These checks run inside the dialog's positive button, so they
                                // apply only after the user confirms. With a minimum of 3 days and
                                // 2 picked, the toast shows and no request is sent.
                                if (selectDataList.size() < appointmentDetail.getMinThrowDays()) {
                                    showToast("选择数目不能小于最小投放约定数量");
                                    return;
                                }

                                // The same list instance that is checked here is set on the
                                // request below.
                                boolean isConsecutive = checkLimit(selectDataList);

                                if (!isConsecutive) {
                                    showToast("选择时间需要连续");
                                    return;
                                }

                                ApplyAppointments applyAppointments = new ApplyAppointments();
                                applyAppointments.setApplicant(appointmentDetail.getApplicant());
                                applyAppointments.setResId(appointmentDetail.getResId());
                                applyAppointments.setApplyDateList(selectDataList);

                                // Both presenter callbacks close the progress dialog opened here.
                                showProgressDialog();
                                mPresenter.applyAppointmentRequest(applyAppointments);
                            }
                        })
                        .show();
                break;
            case R.id.btn_consult_now:
                // Chat opens only when both the resource id and its owner's user id are present;
                // otherwise the click does nothing.
                if (appointmentDetail.getResId() != null && appointmentDetail.getResUserId() != null) {
                    Intent it = new Intent(UIUtils.getContext(), ChatActivity.class);
                    it.putExtra("resId", appointmentDetail.getResId());
                    it.putExtra("receiverId", appointmentDetail.getResUserId());
                    it.putExtra("receiverName", appointmentDetail.getResUserName());
                    getActivity().startActivity(it);
                }
                break;
        }
    }

    @Override
    public void onDayClick(List<DaySet> daySetList) {
        // daySetList is taken as the whole current selection, so the list is rebuilt from scratch
        // on each change rather than appended to.
        selectDataList.clear();
        tvSelectDayNumber.setText(String.format(lable, daySetList.size()));

        // A new adapter and a new three-column grid manager are set on every change.
        AdSelectTimeAdapter adapter = new AdSelectTimeAdapter(getContext(), daySetList, R.layout.item_select_time);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);

        for (int i = 0; i < daySetList.size(); i++) {
            DaySet daySet = daySetList.get(i);
            // Stores each day's formatted date, which is the form checkLimit compares and the
            // request submits.
            selectDataList.add(daySet.getFormatDate());
        }
    }

    @Override
    public void onMaxSelectClick() {
        showToast("选择天数不能超过" + remainDay + "天");
    }

    @Override
    public void requestApplySucceedCallback() {
        hideProgressDialog();
        showToast("申请成功");
        // On success the screen closes, and the new selection is not kept.
        pop();
    }

    @Override
    public void requestApplyFailCallback(String msg) {
        hideProgressDialog();
        // Failure keeps the screen and the selection in place; the "" + prefix turns a null
        // message into the text "null".
        showToast("" + msg);
    }

    /**
     * 校验规则
     * 1，选择的日期是连续的，不能间断
     */
    public boolean checkLimit(List<String> dateList) {
        // The list must not be empty, since the first entry is read unconditionally. After
        // DateUtil.listSort, "first-last," is built and compared with DateUtil.convert(dateList, 0).
        // Equality is the consecutive-days rule in the doc comment. For entries a, b, c the
        // expected string is "a-c,".
        DateUtil.listSort(dateList);
        StringBuilder dateRange = new StringBuilder();
        dateRange.append(dateList.get(0) + "-");
        dateRange.append(dateList.get(dateList.size() - 1) + ",");

        if (dateRange.toString().equals(DateUtil.convert(dateList, 0))) {
            return true;
        } else {
            return false;
        }
    }
}
