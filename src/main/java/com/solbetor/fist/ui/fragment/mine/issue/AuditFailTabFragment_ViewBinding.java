/*
 * Attaches AuditFailTabFragment to the list and loading views of its inflated layout, and detaches
 * them again. Each lookup goes by id and expected type and fails when the view is absent. After
 * one unbind, both view fields are null and the binding holds no target, so calling unbind again
 * throws.
 */
package com.solbetor.fist.ui.fragment.mine.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.LoadingLayout;

public class AuditFailTabFragment_ViewBinding implements Unbinder {
  private AuditFailTabFragment target;

  @UiThread
  public AuditFailTabFragment_ViewBinding(AuditFailTabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_issue_manage_fail, "field 'mRecyclerView'", LRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditFailTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;
  }
}
