/*
 * Links ApplyFailFragment's two @BindView fields to views in its inflated layout, and sets them
 * back to null on unbind.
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

public class ApplyFailFragment_ViewBinding implements Unbinder {
  private ApplyFailFragment target;

  @UiThread
  public ApplyFailFragment_ViewBinding(ApplyFailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name only appears in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_issue_manage_fail, "field 'mRecyclerView'", LRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyFailFragment target = this.target;
    // A second unbind is rejected with an exception instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;
  }
}
