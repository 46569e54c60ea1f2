/*
 * Builds the appointment-management screen: a toolbar above a tab strip and a ViewPager that holds
 * four list fragments, each created with one AppointmentStatusEnum value (APPLYING, REJECT,
 * PASSED, THROWING). finishCreateView fills mFragments in that order, pairs them position by
 * position with mTitles in the inner FmPagerAdapter, and attaches the pager to the tab strip.
 * Reordering either the adds or the titles without the other puts labels on the wrong lists.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.entry.AppointmentStatusEnum;
import com.solbetor.fist.ui.fragment.mine.reserve.ApplyFailFragment;
import com.solbetor.fist.ui.fragment.mine.reserve.ApplyFragment;
import com.solbetor.fist.ui.fragment.mine.reserve.ApplyProcessedFragment;
import com.solbetor.fist.ui.fragment.mine.reserve.ApplySucceedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约管理
 */
public class ReserveManageFragment extends BaseFragment {

    private FmPagerAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tl_title)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    /**
     * Index i pairs with mTitles[i]; for example, index 1 is the ApplyFailFragment built with
     * REJECT.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "正在申请", "申请失败", "申请成功","申请处理"
    };

    /**
     * Sets an empty Bundle as arguments, so getArguments is never null for a fragment made here.
     */
    public static ReserveManageFragment newInstance() {

        Bundle args = new Bundle();

        ReserveManageFragment fragment = new ReserveManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "预约管理", true);

        mFragments.add(ApplyFragment.getInstance(AppointmentStatusEnum.APPLYING.getValue()));
        mFragments.add(ApplyFailFragment.getInstance(AppointmentStatusEnum.REJECT.getValue()));
        mFragments.add(ApplySucceedFragment.getInstance(AppointmentStatusEnum.PASSED.getValue()));
        mFragments.add(ApplyProcessedFragment.getInstance(AppointmentStatusEnum.THROWING.getValue()));


        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        mAdapter = new FmPagerAdapter(mFragments,mTitles,getChildFragmentManager());
        // Two pages stay alive on each side of the current one.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setAdapter(mAdapter);
        // The tab strip reads titles and count from the adapter, so the adapter has to be set on
        // the pager before this call.
        mSlidingTabLayout.setViewPager(mViewPager);

    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_layout;
    }


    /**
     * Adapter over a fixed list; each position returns the stored instance and its title from the
     * parallel array.
     */
    public class FmPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;
        private String[] titles;
        private FragmentManager fm ;


        /**
         * With no list, getCount returns 0 and the pager shows nothing.
         */
        public FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public FmPagerAdapter(List<Fragment> fragmentList, String[] titles, FragmentManager fm) {
            super(fm);

            this.fragmentList = fragmentList;
            this.titles = titles;
            this.fm = fm;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem; the array must be at least as long as the fragment
            // list.
            return titles[position];
        }

        @Override
        public int getCount() {

            // Null and empty lists both end in zero pages.
            if(fragmentList != null && !fragmentList.isEmpty()){

                return fragmentList.size();
            }

            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
