/*
 * Supplies a ViewPager with a fixed list of fragments and a parallel array of tab titles, both
 * passed in through the three-argument constructor. FragmentStatePagerAdapter calls getCount for
 * the number of pages, getItem for each page and getPageTitle for its label, all with the same
 * index.
 */
package com.solbetor.fist.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FmPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;
    private List<Fragment> fragmentList;
    private String[] titleList;

    public FmPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public FmPagerAdapter(List<Fragment> fragmentList, String[] titleList, FragmentManager fm) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
        this.fm = fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList[position];
    }

    @Override
    public int getCount() {
        // A null or empty fragment list gives zero pages.
        if (fragmentList==null || fragmentList.isEmpty()) {
            return 0;
        } else {
            return fragmentList.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
