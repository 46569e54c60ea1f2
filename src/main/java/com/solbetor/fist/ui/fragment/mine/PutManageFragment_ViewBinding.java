/*
 * Binds PutManageFragment's toolbar, tab strip and pager to their views in the inflated layout,
 * and clears those fields again on unbind.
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

public class PutManageFragment_ViewBinding implements Unbinder {
  private PutManageFragment target;

  @UiThread
  public PutManageFragment_ViewBinding(PutManageFragment target, View source) {
    // The target is kept so that unbind can reach the same fragment and null its fields.
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, so a layout change fails here at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PutManageFragment target = this.target;
    // A second unbind call fails instead of silently doing nothing, because target was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
