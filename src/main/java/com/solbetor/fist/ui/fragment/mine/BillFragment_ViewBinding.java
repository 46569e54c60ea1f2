/*
 * Wires BillFragment's three view fields from its inflated layout and clears them again. The
 * constructor finds each required id in the source view, checks its type and assigns the
 * fragment's field. unbind nulls those fields and the stored target, so a second call throws
 * IllegalStateException instead of clearing twice.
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

public class BillFragment_ViewBinding implements Unbinder {

    private BillFragment target;

    @UiThread
    public BillFragment_ViewBinding(BillFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes ButterKnife throw, with the field named in the
        // message.
        target.mToolbar          = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_title, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager        = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BillFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar          = null;
        target.mSlidingTabLayout = null;
        target.mViewPager        = null;
    }
}
