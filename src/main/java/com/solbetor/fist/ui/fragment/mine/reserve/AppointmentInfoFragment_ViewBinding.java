/*
 * Binds the four views used by AppointmentInfoFragment to its fields by resource id. unbind
 * reverses this by nulling the same fields, and it may run only once per binding.
 */
package com.solbetor.fist.ui.fragment.mine.reserve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.menology.CalendarView;

public class AppointmentInfoFragment_ViewBinding implements Unbinder {
  private AppointmentInfoFragment target;

  @UiThread
  public AppointmentInfoFragment_ViewBinding(AppointmentInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type; the quoted field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.calendarInfo = Utils.findRequiredViewAsType(source, R.id.calendar_info, "field 'calendarInfo'", CalendarView.class);
    target.tvAppointmentSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_appointment_select_date, "field 'tvAppointmentSelectDate'", TextView.class);
    target.rcAppointmentSelectDate = Utils.findRequiredViewAsType(source, R.id.rc_appointment_select_date, "field 'rcAppointmentSelectDate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentInfoFragment target = this.target;
    // Clearing target first makes a second unbind fail here rather than silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.calendarInfo = null;
    target.tvAppointmentSelectDate = null;
    target.rcAppointmentSelectDate = null;
  }
}
