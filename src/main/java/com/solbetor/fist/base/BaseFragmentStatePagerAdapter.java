/*
 * ViewPager adapter that serves a caller-supplied list of Fragment pages, with a matching data
 * list stored beside them; setData swaps both lists and redraws.
 */
package com.solbetor.fist.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager whose page i is pages.get(i) for item data.get(i); setData replaces all pages.
 */
public class BaseFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {

    private List<T> data = new ArrayList<>();
    private List<Fragment> pages = new ArrayList<>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<T> data, List<Fragment> pages) {
        // Both lists are kept by reference, so later changes the caller makes to them show on the
        // next notifyDataSetChanged.
        this.data = data;
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every current page on notifyDataSetChanged and fetch
        // new ones through getItem.
        return POSITION_NONE;
    }
}
