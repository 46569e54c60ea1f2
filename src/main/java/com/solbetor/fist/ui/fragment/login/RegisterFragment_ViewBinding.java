/*
 * Fills RegisterFragment's eight annotated view fields from the inflated layout and clears them in
 * unbind. Each lookup requires the view to exist with the given type, and otherwise throws an
 * exception that names the field. No listeners are attached here, because RegisterFragment sets
 * all of them itself in finishCreateView.
 */
package com.solbetor.fist.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.ClearEditText;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // These lookups run in field order, and the first missing view stops the constructor before
    // the remaining fields are assigned.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etLoginRegisterAccount = Utils.findRequiredViewAsType(source, R.id.et_login_register_account, "field 'etLoginRegisterAccount'", ClearEditText.class);
    target.tvLoginRegisterGetCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_login_register_get_captcha, "field 'tvLoginRegisterGetCaptcha'", TextView.class);
    target.etLoginRegisterCaptcha = Utils.findRequiredViewAsType(source, R.id.et_login_register_captcha, "field 'etLoginRegisterCaptcha'", ClearEditText.class);
    target.etLoginRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_login_register_pwd, "field 'etLoginRegisterPwd'", ClearEditText.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_login_invitation_code, "field 'etInvitationCode'", ClearEditText.class);
    target.btLoginRegister = Utils.findRequiredViewAsType(source, R.id.bt_login_register, "field 'btLoginRegister'", Button.class);
    target.tvLoginRegisterProtocol = Utils.findRequiredViewAsType(source, R.id.tv_login_register_protocol, "field 'tvLoginRegisterProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the old view hierarchy while the fragment object itself may
    // still be alive.
    target.mToolbar = null;
    target.etLoginRegisterAccount = null;
    target.tvLoginRegisterGetCaptcha = null;
    target.etLoginRegisterCaptcha = null;
    target.etLoginRegisterPwd = null;
    target.etInvitationCode = null;
    target.btLoginRegister = null;
    target.tvLoginRegisterProtocol = null;
  }
}
