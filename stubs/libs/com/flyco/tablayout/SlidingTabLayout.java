// Stand-in for FlycoTabLayout's SlidingTabLayout: the support design TabLayout, tabs taken from the pager's titles.
package com.flyco.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab per page (from getPageTitle); tapping a tab selects its page, the indicator follows the pager. */
    public void setViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
        setTabMode(viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 4 ? MODE_SCROLLABLE : MODE_FIXED);
    }
}
