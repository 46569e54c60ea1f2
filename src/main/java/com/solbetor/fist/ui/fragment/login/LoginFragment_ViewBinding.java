/*
 * Connects LoginFragment's annotated view fields and its login click handler to views in the
 * inflated layout, and undoes this in unbind. The constructor looks up each view by id and throws,
 * naming the field, if a view is missing or has another type. It keeps the login button so that
 * unbind can later remove the listener it attached.
 */
package com.solbetor.fist.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.ClearEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Keeps the login button so unbind can clear its click listener.
   */
  private View view2131230825;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", ClearEditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", ClearEditText.class);
    // The view is found once and then used both to fill btLogin and to receive the listener.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    view2131230825 = view;
    // A debouncing listener turns rapid repeated taps into a single onClick call, which limits
    // duplicate login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'tvRegister'", TextView.class);
    target.tvForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_pwd, "field 'tvForgetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etLoginAccount = null;
    target.etLoginPwd = null;
    target.btLogin = null;
    target.tvRegister = null;
    target.tvForgetPwd = null;

    // Clearing the listener drops the reference to the fragment that the anonymous listener holds.
    view2131230825.setOnClickListener(null);
    view2131230825 = null;
  }
}
