/*
 * Assigns the fragment's toolbar and category RecyclerView fields from a layout view when
 * constructed, and clears them in unbind, which may run only once for each binding.
 */
package com.solbetor.fist.ui.fragment.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

/**
 * Finds the toolbar and category list in source and assigns them to the fragment. A missing id throws
 * at bind time.
 */
public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvIssueCategory = Utils.findRequiredViewAsType(source, R.id.rv_issue_category, "field 'rvIssueCategory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, the fragment no longer holds the old views, and any code that
    // reads them after unbind gets null.
    target.mToolbar = null;
    target.rvIssueCategory = null;
  }
}
