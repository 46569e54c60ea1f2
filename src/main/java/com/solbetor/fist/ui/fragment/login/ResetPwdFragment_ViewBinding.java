/*
 * Assigns ResetPwdFragment's toolbar, two password fields and confirm button from the inflated
 * layout, and nulls them in unbind. A missing view, or a view of another type, makes the
 * constructor throw with the field named. No listeners are attached here, because the fragment
 * sets its own.
 */
package com.solbetor.fist.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.ClearEditText;

public class ResetPwdFragment_ViewBinding implements Unbinder {
  private ResetPwdFragment target;

  @UiThread
  public ResetPwdFragment_ViewBinding(ResetPwdFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etLoginResetPwd = Utils.findRequiredViewAsType(source, R.id.et_login_reset_pwd, "field 'etLoginResetPwd'", ClearEditText.class);
    target.etLoginConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_login_confirm_pwd, "field 'etLoginConfirmPwd'", ClearEditText.class);
    target.btLoginSure = Utils.findRequiredViewAsType(source, R.id.bt_login_sure, "field 'btLoginSure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdFragment target = this.target;
    // Only the first unbind succeeds, because later calls find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etLoginResetPwd = null;
    target.etLoginConfirmPwd = null;
    target.btLoginSure = null;
  }
}
