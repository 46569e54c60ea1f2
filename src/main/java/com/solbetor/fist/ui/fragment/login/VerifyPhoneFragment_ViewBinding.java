/*
 * Fills VerifyPhoneFragment's five view fields from an inflated view and clears them again. The
 * constructor looks up each view by id and casts it, failing if one is missing or has the wrong
 * type. unbind nulls the same fields and the stored target.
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

public class VerifyPhoneFragment_ViewBinding implements Unbinder {
  private VerifyPhoneFragment target;

  @UiThread
  public VerifyPhoneFragment_ViewBinding(VerifyPhoneFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etLoginVerifyPhone = Utils.findRequiredViewAsType(source, R.id.et_login_verify_phone, "field 'etLoginVerifyPhone'", ClearEditText.class);
    target.tvLoginVerityPhoneGetCaptcha = Utils.findRequiredViewAsType(source, R.id.tv_login_verity_phone_get_captcha, "field 'tvLoginVerityPhoneGetCaptcha'", TextView.class);
    target.etLoginVerityPhoneCaptcha = Utils.findRequiredViewAsType(source, R.id.et_login_verity_phone_captcha, "field 'etLoginVerityPhoneCaptcha'", ClearEditText.class);
    target.btLoginNext = Utils.findRequiredViewAsType(source, R.id.bt_login_next, "field 'btLoginNext'", Button.class);
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneFragment target = this.target;
    // A second call throws instead of doing nothing, because the first call already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etLoginVerifyPhone = null;
    target.tvLoginVerityPhoneGetCaptcha = null;
    target.etLoginVerityPhoneCaptcha = null;
    target.btLoginNext = null;
  }
}
