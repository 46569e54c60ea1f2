/*
 * Binds the withdrawal fragment's toolbar and amount field from its root view and clears both on
 * unbind; a missing view or wrong type for either id makes the constructor fail.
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

public class BalanceWithdrawFragment_ViewBinding implements Unbinder {
  private BalanceWithdrawFragment target;

  @UiThread
  public BalanceWithdrawFragment_ViewBinding(BalanceWithdrawFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etCash = Utils.findRequiredViewAsType(source, R.id.et_cash, "field 'etCash'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceWithdrawFragment target = this.target;
    // target also serves as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etCash = null;
  }
}
