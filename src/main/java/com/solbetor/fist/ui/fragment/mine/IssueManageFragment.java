/*
 * Shows the user's published items on three swipeable tabs, one for each review status.
 * finishCreateView sets the toolbar title and back button, then builds one tab fragment per status
 * with its status type. It hands the fragments and mTitles to FmPagerAdapter on the child fragment
 * manager and links the ViewPager to the SlidingTabLayout so tabs and pages follow each other. The
 * screen has no presenter of its own.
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
import com.solbetor.fist.pojo.enums.ResStatusEnum;
import com.solbetor.fist.ui.fragment.mine.issue.AuditFailTabFragment;
import com.solbetor.fist.ui.fragment.mine.issue.AuditSucceedTabFragment;
import com.solbetor.fist.ui.fragment.mine.issue.AuditingTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布管理
 */
public class IssueManageFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tl_title)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    private FmPagerAdapter mAdapter;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles pair with mFragments by index, so their order must match the order of the adds in
     * finishCreateView.
     */
    private final String[] mTitles = {
            "审核中", "审核通过", "审核失败"
    };

    public static IssueManageFragment newInstance() {
        Bundle args = new Bundle();
        IssueManageFragment fragment = new IssueManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "发布管理", true);

        // The in-review tab is given the OTHER status type, the others PASS and REFUSE.
        mFragments.add(AuditingTabFragment.getInstance(ResStatusEnum.OTHER.type));
        mFragments.add(AuditSucceedTabFragment.getInstance(ResStatusEnum.PASS.type));
        mFragments.add(AuditFailTabFragment.getInstance(ResStatusEnum.REFUSE.type));
        // The child fragment manager is used because the pages live inside this fragment.
        mAdapter = new FmPagerAdapter(mFragments,mTitles,getChildFragmentManager());


        // A limit of 2 with three pages keeps every page alive whichever tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen does no loading of its own, so no presenter is created.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_layout;
    }

    public class FmPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;
        private String[] titles;
        private FragmentManager fm;

        /**
         * This constructor leaves the list and titles null, so getCount gives 0.
         */
        public FmPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public FmPagerAdapter(List<Fragment> fragmentList, String[] titles, FragmentManager fams) {
            super(fams);
            this.fragmentList = fragmentList;
            this.titles = titles;
            this.fm = fams;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Gives 0 for a null or empty list; getItem and getPageTitle assume a position valid
            // in both the list and the titles.
            return fragmentList != null && !fragmentList.isEmpty()?fragmentList.size():0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
