/*
 * Binds the toolbar, amount field and recharge button of BailRechargeFragment by id. unbind nulls
 * those fields and can succeed only once.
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

public class BailRechargeFragment_ViewBinding implements Unbinder {
  private BailRechargeFragment target;

  @UiThread
  public BailRechargeFragment_ViewBinding(BailRechargeFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.etIncomeCash = Utils.findRequiredViewAsType(source, R.id.et_income_cash, "field 'etIncomeCash'", EditText.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BailRechargeFragment target = this.target;
    // A repeated unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etIncomeCash = null;
    target.btnRecharge = null;
  }
}
