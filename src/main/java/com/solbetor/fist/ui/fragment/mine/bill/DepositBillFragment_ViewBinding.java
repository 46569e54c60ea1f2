/*
 * Connects DepositBillFragment's list and loading views to its fields after the layout is
 * inflated, and clears them again afterwards. The constructor looks up each view by id and casts
 * it, and ButterKnife reports the named field when a required view is missing. unbind works once
 * per binding: it nulls its target first, so a second call throws IllegalStateException.
 */
package com.solbetor.fist.ui.fragment.mine.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.LoadingLayout;

public class DepositBillFragment_ViewBinding implements Unbinder {
  private DepositBillFragment target;

  @UiThread
  public DepositBillFragment_ViewBinding(DepositBillFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_issue_manage_fail, "field 'mRecyclerView'", LRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;
  }
}
