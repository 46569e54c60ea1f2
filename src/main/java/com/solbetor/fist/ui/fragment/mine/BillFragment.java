/*
 * Shows a bill screen made of a toolbar, a sliding tab strip and a view pager with three bill list
 * pages: transaction, transfer in and out, and deposit. finishCreateView builds the page fragments
 * and hands them, with the title array, to the nested adapter on the child fragment manager. It
 * then links the tab strip to the pager, which reads its labels from the adapter by position. It
 * uses the bound view fields, so binding must be done before it runs.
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
import com.solbetor.fist.ui.fragment.mine.bill.DepositBillFragment;
import com.solbetor.fist.ui.fragment.mine.bill.RechargeBillFragment;
import com.solbetor.fist.ui.fragment.mine.bill.TransactionBillFragment;

import java.util.ArrayList;
import java.util.List;

public class BillFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tl_title)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    private FmPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles pair with pages by index, so this array's order and length must match mFragments:
     * three titles for three pages.
     */
    final private String[] mTitles =  {
            "交易", "转入转出", "押金"
    };

    public static BillFragment newInstance() {
        Bundle args = new Bundle();
        BillFragment fragment = new BillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "账单", true);

        // Pages are appended in title order. The list is a field filled only here, so it holds
        // three entries after one call.
        mFragments.add(TransactionBillFragment.getInstance(1));
        mFragments.add(RechargeBillFragment.getInstance(1));
        mFragments.add(DepositBillFragment.getInstance(1));

        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        mAdapter = new FmPagerAdapter(mFragments, mTitles, getChildFragmentManager());
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages none
        // of them is destroyed while swiping.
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
        // No presenter is used, because this screen only hosts the pages.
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
         * Leaves the list and titles null, so getCount reports zero pages.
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
            return titles[position];
        }

        @Override
        public int getCount() {
            return (null == fragmentList || fragmentList.isEmpty()) ? 0 : fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

    }


}
