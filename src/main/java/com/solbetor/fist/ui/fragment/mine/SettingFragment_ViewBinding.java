/*
 * Binds SettingFragment's toolbar, password row and logout button, and routes logout clicks to
 * onViewClicked through a debouncing listener. unbind nulls the fields and detaches the listener,
 * so the button no longer holds a path back to the fragment.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.solbetor.fist.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same button view.
   */
  private View btnLogoutView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.stvMoreSettingPwd = Utils.findRequiredViewAsType(source, R.id.stv_more_setting_pwd, "field 'stvMoreSettingPwd'", SuperTextView.class);
    // The lookup is kept as a plain View first, so the same object can be cast into the field and
    // also given the listener.
    View view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself, so a
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.mToolbar = null;
    target.stvMoreSettingPwd = null;
    target.btnLogout = null;

    // The listener captures the fragment, so it is removed before the view reference is dropped.
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
