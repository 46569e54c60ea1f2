/*
 * Binds the list and loading views of TransactionBillFragment from its inflated layout and clears
 * them on unbind. The constructor looks up each view by id and type and fails if one is missing.
 * unbind nulls the fragment's references, and a second call throws IllegalStateException.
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

public class TransactionBillFragment_ViewBinding implements Unbinder {
  private TransactionBillFragment target;

  @UiThread
  public TransactionBillFragment_ViewBinding(TransactionBillFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_issue_manage_fail, "field 'mRecyclerView'", LRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;
  }
}
