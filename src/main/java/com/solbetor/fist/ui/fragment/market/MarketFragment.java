/*
 * Shows a tab strip over a ViewPager of MarketTabFragment pages, one per resource type from MyApp
 * plus a leading entry with id 0. Its toolbar has a city area that opens a
 * CityDistrictSelectPopupWindow. Choosing a city stores its path in lastSelectedCity, writes it
 * into each tab's arguments, updates the toolbar title and posts a CityChangeEvent on the default
 * EventBus. finishCreateView calls setToolBar before initCityPopupWindow because the popup
 * listeners use the toolbar views that setToolBar looks up.
 */
package com.solbetor.fist.ui.fragment.market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.collect.Multimap;
import com.solbetor.fist.R;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.ui.adapter.MarketFmPagerAdapter;
import com.solbetor.fist.ui.event.CityChangeEvent;
import com.solbetor.fist.widget.citypicker.OnDismissPopupWindowListener;
import com.solbetor.fist.widget.popup.CityDistrictSelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 市场fragment
 */

public class MarketFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp_market)
    ViewPager viewPager;
    @BindView(R.id.stb_market)
    SlidingTabLayout slidingTabLayout;
    /**
     * Looked up inside the toolbar by setToolBar rather than bound by ButterKnife, so these three
     * are null until it runs.
     */
    TextView tvToolbarTitle;
    ImageView ivToolbarArrow;
    LinearLayout llToolbarCity;
    private MarketFmPagerAdapter mAdapter;
    private CityDistrictSelectPopupWindow cityDistrictSelectPopupWindow;
    /**
     * 用于记录上次点击的地区
     */
    private String lastSelectedCity;

    /**
     * Survives view recreation, which is why finishCreateView clears it before refilling it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Index 0 is the added entry, so each position here matches the same index in mFragments.
     */
    List<TypeRes> typeResList;

    public static MarketFragment newInstance() {
        Bundle args = new Bundle();
        MarketFragment fragment = new MarketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_market;
    }

    /**
     * Replaces the base setup without calling it: the title and showBackArrow arguments are unused
     * and the title text is fixed. A click on the city area turns the arrow up and passes mToolbar
     * to showPopupWindows.
     */
    @Override
    public void setToolBar(Toolbar toolbar, String title, boolean showBackArrow) {
        //找到toolbar中的toolbarTitle控件
        tvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        //找到toolbar中的ivToolbarArrow控件
        ivToolbarArrow = toolbar.findViewById(R.id.toolbar_arrow);
        //找到toolbar中的llToolbarCity控件
        llToolbarCity = toolbar.findViewById(R.id.ll_toolbar_city);
        tvToolbarTitle.setText("选择城市");
        llToolbarCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivToolbarArrow.setBackgroundResource(R.mipmap.ic_toolbar_arrow_up);
                //弹出弹窗
                cityDistrictSelectPopupWindow.showPopupWindows(mToolbar);
            }
        });
    }


    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setToolBar(mToolbar, "选择地区", false);
        Multimap<Integer, CityDistrict> cityMap = MyApp.getInstance().cityMap;
        // A copy of MyApp's resTypeList, so the insert below leaves that list alone.
        typeResList = new ArrayList<>(MyApp.getInstance().resTypeList);
        //添加"全部"类型
        typeResList.add(0, new TypeRes(0, "全部", "0"));

        initCityPopupWindow();
        mFragments.clear();
        // One tab fragment per type, so 3 types from MyApp give 4 pages, the first for the id-0
        // entry. All of them receive lastSelectedCity, which is null until a city is picked.
        for (int i = 0; i < typeResList.size(); i++) {
            mFragments.add(MarketTabFragment.newInstance(typeResList.get(i), lastSelectedCity));
        }
        //设置ViewPager预加载的视图个数
        viewPager.setOffscreenPageLimit(2);
        mAdapter = new MarketFmPagerAdapter(mFragments, typeResList, getFragmentManager());
        viewPager.setAdapter(mAdapter);
        // The tab strip takes its tabs from the pager's adapter, so setAdapter has to come first.
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * 初始化弹出的选择城市panel
     */
    public void initCityPopupWindow() {
        // Each call builds a new popup, replacing any earlier one together with its listeners.
        cityDistrictSelectPopupWindow = new CityDistrictSelectPopupWindow(getActivity());
        cityDistrictSelectPopupWindow.setOnDismissPopupListener(new OnDismissPopupWindowListener() {
            @Override
            public void dismissPopupWindows() {
                // Turns the arrow back down whenever the popup closes, undoing the up arrow set by
                // the city-area click.
                ivToolbarArrow.setBackgroundResource(R.mipmap.ic_toolbar_arrow);
            }
        });
        //回调
        cityDistrictSelectPopupWindow.setOnSelectedCityListener(new CityDistrictSelectPopupWindow.OnSelectedCityListener() {
            @Override
            public void selectedCityCallback(CityDistrict city, String topTitle) {
                showToast(city.getPath());
                // Kept so tab fragments built afterwards in finishCreateView receive this path;
                // the built ones get it in their arguments, which the pager reloads them from.
                lastSelectedCity = city.getPath();
                for (Fragment fragment : mFragments) {
                    fragment.getArguments().putString(MarketTabFragment.CITY, lastSelectedCity);
                }
                ivToolbarArrow.setBackgroundResource(R.mipmap.ic_toolbar_arrow);
                // The toolbar shows the topTitle given by the popup, not the city name.
                tvToolbarTitle.setText(topTitle);
                // Other screens learn of the change through this event, which carries both the
                // path and the name.
                EventBus.getDefault().post(new CityChangeEvent(city.getPath(), city.getName()));
            }
        });
    }


    @Override
    public View getToolBar() {
        return mToolbar;
    }

}
