/*
 * Connects PuttedFragment's list and loading layout fields to views in an inflated layout, and
 * disconnects them again. The constructor looks both views up by id and fails if either one is
 * missing or has another type. unbind nulls both fields and may run only once; a second call
 * throws IllegalStateException.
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

public class PuttedFragment_ViewBinding implements Unbinder {
  private PuttedFragment target;

  @UiThread
  public PuttedFragment_ViewBinding(PuttedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_issue_manage_fail, "field 'mRecyclerView'", LRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuttedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;
  }
}
