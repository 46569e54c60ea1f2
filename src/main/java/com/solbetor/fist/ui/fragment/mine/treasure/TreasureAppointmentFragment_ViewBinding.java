/*
 * Wires the appointment fragment to its layout: each field is looked up by id and cast to its
 * type, and both buttons get a debouncing click listener that forwards to the fragment's onClick.
 * A missing view or a wrong type makes the constructor fail. unbind nulls every field and detaches
 * both listeners, using the button views kept in view7f080072 and view7f080071.
 */
package com.solbetor.fist.ui.fragment.mine.treasure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.menology.CalendarView;

public class TreasureAppointmentFragment_ViewBinding implements Unbinder {
  private TreasureAppointmentFragment target;

  /**
   * Consult button view, kept so unbind can remove its listener.
   */
  private View view7f080072;

  /**
   * Apply button view, kept for the same reason.
   */
  private View view7f080071;

  @UiThread
  public TreasureAppointmentFragment_ViewBinding(final TreasureAppointmentFragment target,
      View source) {
    this.target = target;

    // Shared holder for the two button lookups, which need the raw view both to cast it and to
    // attach a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.selectCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_select, "field 'selectCalendar'", CalendarView.class);
    target.tvSelectDayNumber = Utils.findRequiredViewAsType(source, R.id.tv_select_day_number, "field 'tvSelectDayNumber'", TextView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_consult_now, "field 'btnConsultNow' and method 'onClick'");
    target.btnConsultNow = Utils.castView(view, R.id.btn_consult_now, "field 'btnConsultNow'", Button.class);
    view7f080072 = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession, so a fast
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons route to the same onClick, which branches on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply_now, "field 'btnApplyNow' and method 'onClick'");
    target.btnApplyNow = Utils.castView(view, R.id.btn_apply_now, "field 'btnApplyNow'", Button.class);
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAppointmentTotalDays = Utils.findRequiredViewAsType(source, R.id.tv_appointment_total_days, "field 'tvAppointmentTotalDays'", TextView.class);
    target.tvAppointmentCurPrice = Utils.findRequiredViewAsType(source, R.id.tv_appointment_cur_price, "field 'tvAppointmentCurPrice'", TextView.class);
    target.tvAppointmentRemainDays = Utils.findRequiredViewAsType(source, R.id.tv_appointment_remain_days, "field 'tvAppointmentRemainDays'", TextView.class);
    target.tvAppointmentBuyAveragePrice = Utils.findRequiredViewAsType(source, R.id.tv_appointment_buy_average_price, "field 'tvAppointmentBuyAveragePrice'", TextView.class);
    target.tvAppointmentStartTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_start_time, "field 'tvAppointmentStartTime'", TextView.class);
    target.tvAppointmentEndTime = Utils.findRequiredViewAsType(source, R.id.appointment_end_time, "field 'tvAppointmentEndTime'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_treasure_appointment_container, "field 'rlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureAppointmentFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.toolbarTitle = null;
    target.selectCalendar = null;
    target.tvSelectDayNumber = null;
    target.recycle = null;
    target.btnConsultNow = null;
    target.btnApplyNow = null;
    target.ivFace = null;
    target.tvUserName = null;
    target.tvAppointmentTotalDays = null;
    target.tvAppointmentCurPrice = null;
    target.tvAppointmentRemainDays = null;
    target.tvAppointmentBuyAveragePrice = null;
    target.tvAppointmentStartTime = null;
    target.tvAppointmentEndTime = null;
    target.rlContainer = null;

    // Removing the listeners stops the button views from calling back into the fragment after
    // unbinding.
    view7f080072.setOnClickListener(null);
    view7f080072 = null;
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
  }
}
