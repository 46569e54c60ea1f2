/*
 * Finds the fragment's LRecyclerView and LoadingLayout in the inflated view by id and type and
 * stores them in its fields. unbind later sets those fields back to null.
 */
package com.solbetor.fist.ui.fragment.mine.put;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.LoadingLayout;

public class ApplyNotProcessedFragment_ViewBinding implements Unbinder {
  private ApplyNotProcessedFragment target;

  @UiThread
  public ApplyNotProcessedFragment_ViewBinding(ApplyNotProcessedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_issue_manage_fail, "field 'mRecyclerView'", LRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyNotProcessedFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;
  }
}
