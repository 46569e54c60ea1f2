/*
 * Builds the delivery-management screen: a toolbar over a sliding tab strip and a ViewPager that
 * holds four list fragments, each created with one ThrowStatusEnum value. finishCreateView runs
 * once the views are bound. It fills mFragments, wraps them with mTitles in the inner
 * FmPagerAdapter, and hands the pager to the tab strip, which takes its page count and labels from
 * that adapter. The order of the adds sets the tab order and must match the order of mTitles.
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
import com.solbetor.fist.pojo.enums.ThrowStatusEnum;
import com.solbetor.fist.ui.fragment.mine.put.ApplyNotProcessedFragment;
import com.solbetor.fist.ui.fragment.mine.put.NotPutFragment;
import com.solbetor.fist.ui.fragment.mine.put.PuttedFragment;
import com.solbetor.fist.ui.fragment.mine.put.PuttingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 投放管理
 */
public class PutManageFragment extends BaseFragment {

    /**
     * Built in finishCreateView; until then it is null.
     */
    private FmPagerAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tl_title)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    /**
     * Index i of this list pairs with mTitles[i], so tab 2 shows the third title over the
     * PuttingFragment built with THROWING.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "申请待处理", "待投放", "正在投放", "已投放"
    };

    /**
     * The arguments are an empty Bundle, so getArguments on the new fragment returns a bundle with
     * no keys rather than null.
     */
    public static PutManageFragment newInstance() {

        Bundle args = new Bundle();

        PutManageFragment fragment = new PutManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "投放管理", true);

        mFragments.add(ApplyNotProcessedFragment.getInstance(ThrowStatusEnum.APPLYING.getValue()));
        mFragments.add(NotPutFragment.getInstance(ThrowStatusEnum.PASSED_APPLY.getValue()));
        mFragments.add(PuttingFragment.getInstance(ThrowStatusEnum.THROWING.getValue()));
        mFragments.add(PuttedFragment.getInstance(ThrowStatusEnum.THROWING_END.getValue()));

        mAdapter = new FmPagerAdapter(mFragments,mTitles,getChildFragmentManager());
        // With four pages and a limit of 2, sitting on the first tab keeps the second and third
        // alive, while the adapter may destroy the fourth and save its state.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setAdapter(mAdapter);
        // This must follow setAdapter, because the tab strip builds its tabs from the pager's
        // adapter count and page titles.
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
     * Pages over a fixed list of fragment instances. getItem hands back the same instance for a
     * position each time it is asked, rather than building a new one.
     */
    public class FmPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;
        private String[] titles;
        private FragmentManager fm ;


        /**
         * This leaves the list null, so getCount reports zero pages.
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
            // Titles are read at the same position as the fragments, so the titles array needs at
            // least as many entries as the list.
            return titles[position];
        }

        @Override
        public int getCount() {

            // A null list and an empty list both give zero pages.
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
