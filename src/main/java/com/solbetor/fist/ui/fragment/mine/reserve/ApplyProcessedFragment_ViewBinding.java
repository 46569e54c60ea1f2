/*
 * Connects ApplyProcessedFragment's recycler view and loading layout to views found by id in the
 * inflated layout, and sets both to null on unbind. findRequiredViewAsType fails when a view with
 * that id is missing or has the wrong type.
 */
package com.solbetor.fist.ui.fragment.mine.reserve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.LoadingLayout;

public class ApplyProcessedFragment_ViewBinding implements Unbinder {
  private ApplyProcessedFragment target;

  @UiThread
  public ApplyProcessedFragment_ViewBinding(ApplyProcessedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_issue_manage_fail, "field 'mRecyclerView'", LRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyProcessedFragment target = this.target;
    // target is cleared just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;
  }
}
