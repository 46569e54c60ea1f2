/*
 * Binds the toolbar and amount field of BailWithdrawFragment by id. unbind nulls both fields and
 * rejects any second call.
 */
package com.solbetor.fist.ui.fragment.mine.treasure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class BailWithdrawFragment_ViewBinding implements Unbinder {
  private BailWithdrawFragment target;

  @UiThread
  public BailWithdrawFragment_ViewBinding(BailWithdrawFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Throws if the et_bail view is missing or is not an EditText.
    target.etBail = Utils.findRequiredViewAsType(source, R.id.et_bail, "field 'etBail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BailWithdrawFragment target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etBail = null;
  }
}
