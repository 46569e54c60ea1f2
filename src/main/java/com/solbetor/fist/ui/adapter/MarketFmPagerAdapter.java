/*
 * Supplies a ViewPager with market pages: a list of fragments paired index by index with a list of
 * TypeRes entries, whose type names become the tab labels. Both lists come through the
 * three-argument constructor. getCount follows the fragment list alone and returns zero when it is
 * null or empty, so resTypes needs at least as many entries as there are fragments.
 */
package com.solbetor.fist.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solbetor.fist.pojo.entry.TypeRes;

import java.util.List;

public class MarketFmPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;
    private List<Fragment> fragmentList;
    private List<TypeRes> resTypes;

    public MarketFmPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MarketFmPagerAdapter(List<Fragment> fragmentList, List<TypeRes> resTypes, FragmentManager fm) {
        super(fm);
        this.fragmentList = fragmentList;
        this.resTypes = resTypes;
        this.fm = fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return resTypes.get(position).getTypeName();
    }

    @Override
    public int getCount() {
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
