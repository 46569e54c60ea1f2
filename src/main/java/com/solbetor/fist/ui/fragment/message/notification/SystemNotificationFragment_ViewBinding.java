/*
 * Links SystemNotificationFragment's toolbar, refresh layout and list fields to their views
 * through ButterKnife, and clears them on unbind. The constructor must run first, and unbind may
 * be called only once after that.
 */
package com.solbetor.fist.ui.fragment.message.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.solbetor.fist.R;

public class SystemNotificationFragment_ViewBinding implements Unbinder {
  private SystemNotificationFragment target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has another type, and the
   * quoted field name is used in the error.
   */
  @UiThread
  public SystemNotificationFragment_ViewBinding(SystemNotificationFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNotificationFragment target = this.target;
    // Guards against a second unbind: target is null once the first call has cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer shown.
    target.mToolbar = null;
    target.bgaRefreshLayout = null;
    target.recyclerView = null;
  }
}
