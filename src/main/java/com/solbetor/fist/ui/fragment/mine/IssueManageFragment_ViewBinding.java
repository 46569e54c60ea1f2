/*
 * Connects IssueManageFragment's toolbar, tab strip and ViewPager fields to views in its layout
 * and clears them again. The constructor finds each view by id under source and casts it to the
 * field's type, failing if a view is missing or has the wrong type. unbind nulls the same fields
 * and can succeed only once.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solbetor.fist.R;

public class IssueManageFragment_ViewBinding implements Unbinder {
  private IssueManageFragment target;

  @UiThread
  public IssueManageFragment_ViewBinding(IssueManageFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueManageFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first keeps this binder from holding on to the fragment after unbinding.
    this.target = null;

    target.mToolbar = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
