/*
 * A Baidu map screen for picking a location: it gets a starting LocationGpsBean in its arguments,
 * hands GPS, search and map moves to LocationPresenter, and shows the address results in a
 * RecyclerView. The ILocationView callbacks (gpsLocation, addressDataCallback, poiSearchResult)
 * and list taps keep replacing lastLocationGpsBean. The toolbar's confirm button returns that bean
 * as the fragment result. The toolbar's city area opens a CitySelectPopupWindow filled from the
 * local database, and the name picked there becomes mCity, which limits the suggestion and POI
 * searches. MapView lifecycle calls are forwarded from onResume, onPause and onDestroy.
 */
package com.solbetor.fist.ui.fragment.issue;

import android.content.Context;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.map.LocationGpsBean;
import com.solbetor.fist.ui.adapter.AddressAdapter;
import com.solbetor.fist.ui.presenter.LocationPresenter;
import com.solbetor.fist.ui.view.ILocationView;
import com.solbetor.fist.widget.SearchView;
import com.solbetor.fist.widget.popup.CitySelectPopupWindow;

import java.util.List;

/**
 * 位置
 */

public class LocationFragment extends BaseFragment<ILocationView, LocationPresenter> implements ILocationView,SearchView.SearchViewListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sv_search)
    SearchView searchView;
    @BindView(R.id.location_map)
    MapView mapView;
    @BindView(R.id.iv_map_center)
    ImageView ivMapCenter;
    @BindView(R.id.btn_address_center)
    Button btnAddressCenter;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;

    /**
     * These toolbar children are not bound; setToolBar finds them by id, so they stay null until
     * it runs.
     */
    TextView tvToolbarTitle;
    ImageView ivToolbarArrow,ivToolbarBack;
    LinearLayout llToolbarCity;

    private LocationManager mLocationManager; //地理位置管理器

    /**
     * Only gpsLocation sets these. Until the first fix both are 0.0, and the recenter button uses
     * them as they are.
     */
    private double mCurrLatitude, mCurrLongitude; //当前经纬度

    private CitySelectPopupWindow mCitySelectPopupWindow;

    /**
     * The city that limits searches. It is set by a GPS fix or a popup choice and stays null until
     * one of them happens.
     */
    public String mCity;

    private String longitude, latitude;
    private AddressAdapter mAdapter;

    /**
     * The address the confirm button returns. It starts as the "location" argument and is replaced
     * by list taps and by each non-empty result list.
     */
    private LocationGpsBean lastLocationGpsBean;

    /**
     * No Handler is given, so onChange is not posted to the main thread's message queue.
     */
    ContentObserver mGpsMonitor = new ContentObserver(null) { //GPS监听器

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            mLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        }
    };

    /**
     * Fetched again from the app database on each click of the city area.
     */
    private CityDistrictDao globalLocationDao;


    /**
     * Stores the bean under "location", the same key that finishCreateView reads and that the
     * confirm button uses for its result bundle.
     */
    public static LocationFragment newInstance(LocationGpsBean locationGpsBean) {
        Bundle args = new Bundle();
        args.putParcelable("location", locationGpsBean);
        LocationFragment fragment = new LocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_issue_location;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // The toolbar listeners are installed here, before the popup is assigned below. They only
        // touch the popup when a click happens, and by then the rest of this method has run.
        setToolBar(mToolbar, "选择城市", true);
        Bundle arguments = getArguments();
        // When the fragment has no arguments, the selection stays null and confirm does nothing
        // until some result or tap sets it.
        if (arguments != null){
            lastLocationGpsBean = arguments.getParcelable("location");
        }

        // All four popup levels (continent, country, province, city) do the same thing. A
        // non-empty name becomes the toolbar title and mCity and starts a cityCloudSearch. An
        // empty name leaves the previous city in place.
        mCitySelectPopupWindow = new CitySelectPopupWindow(getContext(), new CitySelectPopupWindow.OnSelectChangeListener() {
            @Override
            public void setContinentText(CityDistrict continent, boolean canSelect) {
                String name = continent.getName();
                if (!StringUtils.isEmpty(name)) {
                    tvToolbarTitle.setText(name);
                    mCity = name;
                    mPresenter.cityCloudSearch(name);
                }
            }

            @Override
            public void setCountryText(CityDistrict continent, CityDistrict country, boolean canSelect) {
                String name = country.getName();
                if (!StringUtils.isEmpty(name)) {
                    tvToolbarTitle.setText(name);
                    mCity = name;
                    mPresenter.cityCloudSearch(name);
                }
            }

            @Override
            public void setProvinceText(CityDistrict continent, CityDistrict country, CityDistrict province, boolean canSelect) {
                String name = province.getName();
                if (!StringUtils.isEmpty(name)) {
                    tvToolbarTitle.setText(name);
                    mCity = name;
                    mPresenter.cityCloudSearch(name);
                }
            }

            @Override
            public void setCityText(CityDistrict continent, CityDistrict country, CityDistrict province, CityDistrict city, boolean canSelect) {
                String cityName = city.getName();
                if (!StringUtils.isEmpty(cityName)) {
                    tvToolbarTitle.setText(cityName);
                    mCity = cityName;
                    mPresenter.cityCloudSearch(cityName);
                }
            }
        });
        // Puts back the down arrow, undoing the up arrow that is set when the popup opens.
        mCitySelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LocationFragment.this.showToast("dismiss");
                ivToolbarArrow.setBackgroundResource(R.mipmap.ic_toolbar_arrow);
            }
        });
        //context获取系统的地理位置服务
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        //注册系统gps状态监听器
        getActivity().getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false,
                mGpsMonitor);
        // Text changes and submits from the search box arrive in onSearchTextChanage and onSearch
        // below.
        searchView.setSearchViewListener(this);
        // Runs last, after the views, the popup and all listeners are in place.
        mPresenter.init(getContext());
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void setToolBar(Toolbar mToolbar, String title, boolean isShowBack) {
        // The children are looked up inside the given toolbar. The title text is the fixed string
        // set below, not the title argument.
        tvToolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        ivToolbarArrow = mToolbar.findViewById(R.id.toolbar_arrow);
        llToolbarCity = mToolbar.findViewById(R.id.ll_toolbar_city);
        ivToolbarBack = mToolbar.findViewById(R.id.iv_toolbar_back);

        tvToolbarTitle.setText("选择城市");
        llToolbarCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivToolbarArrow.setBackgroundResource(R.mipmap.ic_toolbar_arrow_up);
                // The list for pid 0 is read from the database during the click and handed to the
                // popup, which is shown under the toolbar.
                globalLocationDao = MyApp.getInstance().getAppDB().cityDistrictDao();
                List<CityDistrict> globalLocationListByPid = globalLocationDao.getGlobalLocationListByPid(0);
                mCitySelectPopupWindow.showPopupWindows(LocationFragment.this.mToolbar, globalLocationListByPid);
            }
        });

        ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        TextView toolbar_right_btn = mToolbar.findViewById(R.id.toolbar_right_btn);
        toolbar_right_btn.setText("确定");
        toolbar_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored while there is no selection, and the fragment stays open.
                // Otherwise the selection goes back as a RESULT_OK bundle and the fragment pops.
                if (lastLocationGpsBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("location", lastLocationGpsBean);
                    setFragmentResult(RESULT_OK, bundle);
                    pop();
                }
            }
        });

    }

    @Override
    public void addressDataCallback(List<LocationGpsBean> addrs) {
        LogUtils.i(addrs);
        // Clears the flag that gpsLocation, the recenter button and hint clicks set, once an
        // address list arrives.
        if (mPresenter.getFirstLoactionStatus()) {
            mPresenter.setFirstLocationStatus(false);
        }
        // The adapter and layout manager are created only on the first callback. Later callbacks
        // reuse them and scroll the list back to the top.
        if (mAdapter == null) {
            mAdapter = new AddressAdapter(getContext(), addrs, R.layout.holder_location_addr);
            mAdapter.setOnItemListener(new AddressAdapter.OnItemListener() {
                @Override
                public void onClick(View view, int position) {
                    // A tapped row becomes the selection, is highlighted, is scrolled to the top,
                    // and the map moves to its point.
                    LocationGpsBean location = mAdapter.getData().get(position);
                    lastLocationGpsBean = location;
                    mAdapter.setDefSelect(position);
                    rvLocation.smoothScrollToPosition(position);
                    mPresenter.updateMapStatus(location.getPt());
                }
            });
            rvLocation.setAdapter(mAdapter);
            // Smooth scrolls take 150 / densityDpi ms per pixel, so 0.3125 ms at 480 dpi. Targets
            // are aligned by their top edge whatever the snap preference: an item whose top is 300
            // px below the list's top gives a dt of -300.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                    LinearSmoothScroller linearSmoothScroller =
                            new LinearSmoothScroller(recyclerView.getContext()) {
                                @Override
                                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                                    return 150f / displayMetrics.densityDpi;
                                }

                                @Override
                                public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                                    //设置item在顶部
                                    return boxStart - viewStart;
                                }
                            };
                    linearSmoothScroller.setTargetPosition(position);
                    startSmoothScroll(linearSmoothScroller);
                }
            };
            rvLocation.setLayoutManager(layoutManager);
        } else {
            rvLocation.smoothScrollToPosition(0);
        }
        // A null or empty list leaves the existing rows and selection as they are. A non-empty
        // list selects its first row and makes it the selection.
        if (addrs != null && addrs.size() > 0) {
            mAdapter.setDefSelect(0);
            lastLocationGpsBean = addrs.get(0);

            mAdapter.setDate(addrs);
        }
    }

    @Override
    public void poiSearchResult(List<LocationGpsBean> allPoi) {
        // Expects a non-empty list and an adapter already made by addressDataCallback. The first
        // POI becomes the selection and the map centers on it.
        lastLocationGpsBean = allPoi.get(0);
        mPresenter.updateMapStatus(lastLocationGpsBean.getPt());
        mAdapter.setDate(allPoi);
        mAdapter.setDefSelect(0);
    }

    @Override
    public void gpsLocation(BDLocation bdLocation) {
        // Stores the fix's city and coordinates, refreshes the map at them, then asks for
        // addresses around the target that the presenter reports for the map.
        mPresenter.setFirstLocationStatus(true);
        mCity = bdLocation.getCity();
        mCurrLatitude = bdLocation.getLatitude(); //纬度
        mCurrLongitude = bdLocation.getLongitude(); //经度
        mPresenter.refreshBaiduMap(mCurrLatitude, mCurrLongitude, 160);
        LatLng mapStatusTarget = mPresenter.getMapStatusTarget();
        mPresenter.getAddressData(mapStatusTarget);
    }

    @Override
    public SearchView getSearchView() {
        return searchView;
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @OnClick(R.id.btn_address_center)
    public void onViewClicked() {
        // Recenters on the last GPS coordinates, which are 0.0, 0.0 before any fix.
        mPresenter.setFirstLocationStatus(true);
        LatLng ll = new LatLng(mCurrLatitude, mCurrLongitude);
        mPresenter.updateMapStatus(ll);
    }

    @Override
    public void onSearchTextChanage(String text) {
        // Blank or whitespace-only text sends no request. Suggestions are limited to mCity.
        if (!StringUtils.isTrimEmpty(text)) {
            SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption();
            suggestionSearchOption.city(mCity);
            suggestionSearchOption.keyword(text);
            suggestionSearchOption.citylimit(true);
            mPresenter.textChangeSearch(suggestionSearchOption);
        }
    }

    @Override
    public void onSearch(String text) {
        // Unlike the suggestion search, this sends the keyword even when it is blank.
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.city(mCity);
        option.keyword(text);
        mPresenter.searchClick(option);
    }

    @Override
    public void onSearchHintClick(LocationGpsBean gpsBean) {
        // Moves the map to the chosen hint. It then searches within 160 m of it, using its address
        // as the keyword, nearest first, first page of 10.
        mPresenter.setFirstLocationStatus(true);
        MapStatusUpdate msuT = MapStatusUpdateFactory.newLatLng(gpsBean.getPt());
        mPresenter.getBaiduMap().animateMapStatus(msuT);
        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword(gpsBean.getAddress());
        option.location(gpsBean.getPt());
        option.radius(160); //范围半径，单位米
        option.sortType(PoiSortType.distance_from_near_to_far); //排序模式，由近到远
        option.pageNum(1); //页码
        option.pageCapacity(10); //每页数量
        mPresenter.searchHintClick(option);
    }

    @Override
    public void onResume() {
        // MapView has to receive the host's lifecycle calls to pause and resume its rendering.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    /**
     * Pairs with the registerContentObserver call in finishCreateView, and releases the map view.
     */
    @Override
    public void onDestroy() {
        getActivity().getContentResolver().unregisterContentObserver(mGpsMonitor);
        mapView.onDestroy();
        super.onDestroy();
    }
}
