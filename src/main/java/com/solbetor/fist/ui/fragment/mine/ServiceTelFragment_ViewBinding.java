/*
 * Links ServiceTelFragment's toolbar and content text fields to views in its layout, and nulls
 * them on unbind.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class ServiceTelFragment_ViewBinding implements Unbinder {
  private ServiceTelFragment target;

  @UiThread
  public ServiceTelFragment_ViewBinding(ServiceTelFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view class, so the fields are set only when
    // both views exist.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTelFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvContent = null;
  }
}
