/*
 * Binds the toolbar, amount input and recharge button of BalanceRechargeFragment from its inflated
 * layout, and nulls them on unbind. Each lookup throws if its id is missing or has the wrong type.
 * No click listeners are set here, because the fragment sets the button's listener itself in
 * finishCreateView.
 */
package com.solbetor.fist.ui.fragment.mine.treasure;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class BalanceRechargeFragment_ViewBinding implements Unbinder {
  private BalanceRechargeFragment target;

  @UiThread
  public BalanceRechargeFragment_ViewBinding(BalanceRechargeFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etIncomeCash = Utils.findRequiredViewAsType(source, R.id.et_income_cash, "field 'etIncomeCash'", EditText.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRechargeFragment target = this.target;
    // unbind can run only once: the first call clears target, so a repeat call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etIncomeCash = null;
    target.btnRecharge = null;
  }
}
