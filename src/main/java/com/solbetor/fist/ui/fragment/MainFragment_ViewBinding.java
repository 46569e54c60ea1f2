/*
 * Binds the four tab views into one array, in the order of their ids, plus the publish view. A
 * missing id throws at bind time. There are no click bindings here, so unbind only clears these
 * two fields.
 */
package com.solbetor.fist.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // The array order equals the id order listed here, which MainFragment's HOME to MINE indices
    // depend on.
    target.tabViews = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.tab_home, "field 'tabViews'"),
        Utils.findRequiredView(source, R.id.tab_market, "field 'tabViews'"),
        Utils.findRequiredView(source, R.id.tab_message, "field 'tabViews'"),
        Utils.findRequiredView(source, R.id.tab_mine, "field 'tabViews'"));
    target.tabPublish = Utils.findRequiredView(source, R.id.tab_publish, "field 'tabPublish'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabViews = null;
    target.tabPublish = null;
  }
}
