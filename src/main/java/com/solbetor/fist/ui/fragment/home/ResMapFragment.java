/*
 * Runs a Baidu map screen that finds advertising entries in the viewed area, marks them on the map
 * and shows one pager page per entry beneath it. ResMapPresenter sends location, search and
 * map-status results back through the IResMapView callbacks. A map status change starts a bound
 * search, whose result either builds markers and pages or steps the zoom. Markers sit in
 * markerHashMap under their list index, which is also their page index, so a swipe or a tap can
 * swap the enlarged marker. curSelectMarker and curSelectPosition hold that marker for the
 * selection methods and the image loader.
 */
package com.solbetor.fist.ui.fragment.home;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BaseFragmentStatePagerAdapter;
import com.solbetor.fist.constants.AppConst;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.map.AdvertisingBean;
import com.solbetor.fist.pojo.entry.map.LocationGpsBean;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.presenter.home.ResMapPresenter;
import com.solbetor.fist.ui.view.home.IResMapView;
import com.solbetor.fist.widget.SearchMapView;
import com.solbetor.fist.widget.ZoomControlsView;
import com.solbetor.fist.widget.citypicker.OnDismissPopupWindowListener;
import com.solbetor.fist.widget.dot.DilatingDotsProgressBar;
import com.solbetor.fist.widget.popup.CityDistrictSelectPopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResMapFragment extends BaseFragment<IResMapView, ResMapPresenter> implements IResMapView, SearchMapView.SearchViewListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.zcv_zoom)
    ZoomControlsView zoomControlsView;
    @BindView(R.id.ad_from_map)
    MapView mapView;
    @BindView(R.id.vp_map_res)
    ViewPager viewPager;
    @BindView(R.id.iv_map_search)
    SearchMapView searchView;
    @BindView(R.id.map_progress)
    DilatingDotsProgressBar dilatingDotsProgressBar;
    @BindView(R.id.ll_map_progress)
    LinearLayout llProgressBar;

    //定位按钮
    @BindView(R.id.btn_gps_location)
    Button btnGpsLocation;
    //当前选择标记
    private Marker curSelectMarker;

    //弹出城市选择popupwindow
    private CityDistrictSelectPopupWindow cityDistrictSelectPopupWindow;

    //resmarker缓存key-value
    private HashMap<Integer, Marker> markerHashMap = new HashMap<>();
    //当前选中marker位置
    private int curSelectPosition = -1;

    //滑动到底部res详细信息
    private BaseFragmentStatePagerAdapter<CloudPoiInfo> bottomAdapter;

    /**
     * Last location fix, kept so the GPS button can return to it; 0.0 until the first location
     * callback.
     */
    private double locationLatitude;
    private double locationLongitude;
    /**
     * City from the last fix, used to limit suggestion and POI searches; null until then.
     */
    private String mCity;

    //需要底部搜索数据
    private double mCurrLatitude;//中心点的坐标
    /**
     * Centre of the last nearby search or location fix; both cloudNearbySearch and
     * locationResultCallback overwrite it.
     */
    private double mCurrLongitude;

    //初始缩放等级
    private int level = 20;

    //map anchor center
    @BindView(R.id.iv_map_center)
    ImageView ivMapCenter;

    //title title,arrow city,back
    TextView tvToolbarTitle;
    /**
     * These toolbar views are looked up in setToolBar, not bound, so they are null until
     * finishCreateView has run.
     */
    ImageView ivToolbarArrow;
    LinearLayout llToolbarCity;
    ImageView ivToolbarBack;

    public static ResMapFragment newInstance() {
        Bundle args = new Bundle();
        ResMapFragment fragment = new ResMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title text is fixed here; only the toolbar argument is read. The city click needs
     * cityDistrictSelectPopupWindow, which finishCreateView creates right after this call, before
     * any click can happen.
     */
    @Override
    public void setToolBar(Toolbar toolbar, String title, boolean isDisplayHomeAsUpEnabled) {
        tvToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        ivToolbarArrow = toolbar.findViewById(R.id.toolbar_arrow);
        llToolbarCity = toolbar.findViewById(R.id.ll_toolbar_city);
        ivToolbarBack = toolbar.findViewById(R.id.iv_toolbar_back);
        tvToolbarTitle.setText("选择城市");
        llToolbarCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivToolbarArrow.setBackgroundResource(R.mipmap.ic_toolbar_arrow_up);
                // The arrow points up while the popup is open; the dismiss listener set in
                // finishCreateView turns it back.
                cityDistrictSelectPopupWindow.showPopupWindows(mToolbar);
            }
        });
        ivToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_map;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // Must come first, because the popup listeners below and locationResultCallback use the
        // toolbar views it looks up.
        setToolBar(mToolbar, "选择城市", true);
        // Starts hidden; the show and hide methods compare against this visibility.
        llProgressBar.setVisibility(View.GONE);

        //城市选择popwindow
        cityDistrictSelectPopupWindow = new CityDistrictSelectPopupWindow(getActivity());
        cityDistrictSelectPopupWindow.setOnDismissPopupListener(new OnDismissPopupWindowListener() {
            @Override
            public void dismissPopupWindows() {
                ivToolbarArrow.setBackgroundResource(R.mipmap.ic_toolbar_arrow);
            }
        });
        cityDistrictSelectPopupWindow.setOnSelectedCityListener(new CityDistrictSelectPopupWindow.OnSelectedCityListener() {
            @Override
            public void selectedCityCallback(CityDistrict selectCityDistrict, String selectCity) {
                String provincnName = selectCityDistrict.getName();
                showToast(provincnName);
                tvToolbarTitle.setText(selectCity);
                // The picked district's own name is geocoded; the map then moves there and the
                // bound search runs for the new area.
                mPresenter.cityCloudSearch(provincnName);
            }
        });

        searchView.setSearchViewListener(this);

        // Starts with no pages; createBottomView fills it with setData.
        bottomAdapter = new BaseFragmentStatePagerAdapter<>(getFragmentManager());
        viewPager.setAdapter(bottomAdapter);
        //设置viewpager 滑动宽度和间距
        viewPager.setPageMargin(UIUtils.getDimens(R.dimen.page_margin));

        //设置viewpager 滑动监听，滑动viewpager item 改变地图maker
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //防止没有搜索到数据空指针
                if (markerHashMap == null || markerHashMap.isEmpty()) {
                    return;
                }
                //防止新请求数据分页
                if (position >= markerHashMap.size()) {
                    return;
                }
                // Acts only when the page really changed and a marker has been selected.
                // curSelectPosition stays -1 until createMarkers selects the first marker, so
                // swipes before any result do nothing. For example, with marker 0 selected, a
                // swipe to page 2 shrinks marker 0 and enlarges marker 2.
                if (curSelectPosition != position && curSelectPosition != -1) {
                    resetDefalutAnchor(curSelectMarker);
                    Marker curMarker = markerHashMap.get(position);
                    selectAnchor(curMarker);
                    curSelectPosition = position;
                    curSelectMarker = curMarker;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置zoomcontrol mapview
        zoomControlsView.setMapView(mapView);
        //隐藏百度标志的缩放按钮
        mapView.showZoomControls(false);
        //初始化百度地图服务
        mPresenter.init(getActivity(), mapView.getMap());

    }

    /**
     * 标注点击之后，放大动画
     *
     * @param values
     * @return
     */
    private ScaleAnimation getScaleAnimation(float... values) {
        // The values are the scale factors: 1.1 on select and 1.0 on reset. A repeat count of 0
        // plays the scale once.
        ScaleAnimation scaleAnimation = new ScaleAnimation(values);
        scaleAnimation.setRepeatCount(0);
        scaleAnimation.setRepeatMode(Animation.RepeatMode.RESTART);
        return scaleAnimation;
    }

    /**
     * 选中anchor的marker，变成大标注
     *
     * @param selectMarker
     */
    private void selectAnchor(Marker selectMarker) {
        // The "url" and "res_id" entries come from the bundle that createMarkers attached. A fresh
        // anchor view is inflated on each call, so no view is shared between markers.
        Bundle bundle = selectMarker.getExtraInfo();

        String resThumUrl = bundle.getString("url");
        String resParentId = bundle.getString("res_id");
        String url = AppConst.getResUrl(resParentId, resThumUrl);

        View view = UIUtils.inflate(R.layout.weight_map_anchor);
        CircleImageView civ_marker = view.findViewById(R.id.marker);
        ImageView iv_bg = view.findViewById(R.id.bg_anchor);
        displayAnchorImage(selectMarker, view, civ_marker, url,
                new RequestOptions().placeholder(R.mipmap.ic_marker_selected).error(R.mipmap.ic_marker_selected), true);

        //替换成选中颜色
        iv_bg.setColorFilter(UIUtils.getColor(R.color.bg_map_anchor_select));
        // The icon is snapped now with whatever the view shows; displayAnchorImage snaps it again
        // once the picture arrives.
        selectMarker.setIcon(BitmapDescriptorFactory.fromView(view));
        //anchor大标注在上面
        selectMarker.setZIndex(Integer.MAX_VALUE);
        // The marker is left at 1.1 times size while selected; resetDefalutAnchor scales it back
        // to 1.0.
        selectMarker.setAnimation(getScaleAnimation(1.1F, 1.1F));
        selectMarker.startAnimation();
    }

    /**
     * 重置默认marker
     *
     * @param selectMarker
     */
    private void resetDefalutAnchor(Marker selectMarker) {
        // Mirrors selectAnchor with the default colour, a z-index of 0 and a scale of 1.0.
        Bundle bundle = selectMarker.getExtraInfo();
        String resThumUrl = bundle.getString("url");
        String resParentId = bundle.getString("res_id");
        String url = AppConst.getResUrl(resParentId, resThumUrl);

        View view = UIUtils.inflate(R.layout.weight_map_anchor);
        CircleImageView civ_marker = view.findViewById(R.id.marker);
        ImageView iv_bg = view.findViewById(R.id.bg_anchor);
        displayAnchorImage(selectMarker, view, civ_marker, url,
                new RequestOptions().placeholder(R.mipmap.ic_default_marker).error(R.mipmap.ic_launcher), false);
        //替换成默认颜色
        iv_bg.setColorFilter(UIUtils.getColor(R.color.bg_map_anchor_normal));
        selectMarker.setIcon(BitmapDescriptorFactory.fromView(view));
        //anchor小标注在下面
        selectMarker.setZIndex(0);
        selectMarker.setAnimation(getScaleAnimation(1.0F, 1.0F));
        selectMarker.startAnimation();
    }

    /**
     * Loads the picture into the anchor view. A marker's icon is a snapshot of that view, so it is
     * taken again once the picture is in, unless the marker has been selected or reset since.
     */
    private void displayAnchorImage(final Marker marker, final View anchor, CircleImageView civ_marker, String url,
                                    RequestOptions options, final boolean selected) {
        // The check compares the marker's current selection state with the state this load was
        // for. A picture loaded for selecting (true) is dropped if another marker has become
        // current by then. A picture loaded for resetting (false) is dropped if this marker has
        // become current. So a late load never overwrites the newer icon. A null drawable leaves
        // the icon as it is.
        Glide.with(getActivity()).load(url).apply(options).into(new DrawableImageViewTarget(civ_marker) {
            @Override
            protected void setResource(Drawable resource) {
                super.setResource(resource);
                if (resource != null && (marker == curSelectMarker) == selected) {
                    marker.setIcon(BitmapDescriptorFactory.fromView(anchor));
                }
            }
        });
    }

    @Override
    protected ResMapPresenter createPresenter() {
        return new ResMapPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @OnClick(R.id.btn_gps_location)
    public void onClickLocation() {
        //回到当前定位位置
        LatLng curLatlng = new LatLng(locationLatitude, locationLongitude);
        mPresenter.resetLocation(curLatlng);
    }

    @Override
    public void mapLoadedFinish() {
        //设置比例尺距离地图底边距离
        mapView.setScaleControlPosition(new Point(10, UIUtils.getDisplayHeight() / 2 - UIUtils.dp2px(getActivity(), 50.0F)));
    }

    /**
     * 定位回调
     *
     * @param location
     */
    @Override
    public void locationResultCallback(BDLocation location) {
        showToast("定位获取");
        // The toolbar title shows the located city until another city is picked from the popup.
        tvToolbarTitle.setText(location.getCity());
        //locationLatitude，locationLongitude用于恢复位置
        locationLatitude = location.getLatitude();
        locationLongitude = location.getLongitude();
        mCity = location.getCity();

        mCurrLatitude = location.getLatitude();
        mCurrLongitude = location.getLongitude();

        // The fix is copied into both the restore fields and the search centre before the map is
        // moved there.
        mPresenter.refreshBaiduMapLocation(mCurrLatitude, mCurrLongitude, 1.0f);
        mPresenter.moveMapToCentreAnchor(new LatLng(mCurrLatitude, mCurrLongitude));
    }

    /**
     * 搜索区域广告圆
     *
     * @param locationLongitudeTemp
     * @param locationLatitudeTemp
     */
    public void cloudNearbySearch(double locationLongitudeTemp, double locationLatitudeTemp) {
        //绘制圆形区域，并查询
        CircleOptions circleOptions = new CircleOptions().center(
                new LatLng(locationLatitudeTemp, locationLongitudeTemp)) // 圆心坐标
                .radius(1000)
                .fillColor(UIUtils.getColor(R.color.bg_map_scan)) // 圆的填充颜色
                .stroke(new Stroke(1, UIUtils.getColor(R.color.gray)));
        // The circle has the same 1000 radius as the search at 481, so the drawn area matches the
        // searched one.
        mPresenter.createCircleOverlay(circleOptions);

        // The parameters come longitude first, while the LatLng and the location string take
        // latitude first.
        this.mCurrLongitude = locationLongitudeTemp;
        this.mCurrLatitude = locationLatitudeTemp;

        //检索周边
        NearbySearchInfo info = new NearbySearchInfo();
        info.ak = "YOUR_BAIDU_AK";
        //广告表id
        info.geoTableId = 99259;
        // Written as latitude, comma, longitude; for example 39.9 and 116.4 give "39.9,116.4".
        info.location = locationLatitudeTemp + "," + locationLongitudeTemp;
        info.radius = 1000;
        //异步操作
        mPresenter.cloudNearbySearch(info);
    }

    /**
     * 框选区域
     */
    public void cloudBoundSearch() {
        // Runs on every map status change, through onMapStatusChangeCallback.
        mPresenter.cloudBoundSearch();
    }

    /**
     * bitmap list,maker list;
     *
     * @param list
     */
    public void createMarkers(List<CloudPoiInfo> list) {
        // A null or empty list leaves the previous markers and index untouched.
        if (list != null && list.size() > 0) {
            // Clears only the index. Keys 0..n-1 are rebuilt in list order, which matches the page
            // order that createBottomView uses.
            markerHashMap.clear();
            for (int i = 0; i < list.size(); i++) {
                CloudPoiInfo cloudPoiInfo = list.get(i);
                View view = UIUtils.inflate(R.layout.weight_map_anchor);
                CircleImageView civ_marker = view.findViewById(R.id.marker);
                ImageView iv_bg = view.findViewById(R.id.bg_anchor);
                Map<String, Object> cloudInfo = cloudPoiInfo.extras;

                // Both extras are cast to String, so a value of another type stored under these
                // keys throws here.
                String bos_url = (String) cloudInfo.get("url");
                String res_id = (String) cloudInfo.get("res_id");

                LogUtils.i("=url===========" + bos_url);

                iv_bg.setColorFilter(UIUtils.getColor(R.color.bg_map_anchor_normal));
                // This snapshot has no picture yet; displayAnchorImage takes it again after
                // loading.
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromView(view);
                //定义Maker坐标点
                LatLng point = new LatLng(cloudPoiInfo.latitude, cloudPoiInfo.longitude);
                //构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions();
                option.position(point);
                option.icon(bdA);
                option.draggable(false);
                // The icon's bottom centre sits on the point.
                option.anchor(0.5F, 1F);
                option.alpha(1F);
                option.animateType(MarkerOptions.MarkerAnimateType.grow);
                option.flat(false);
                // Later entries are drawn above earlier ones; a selected marker jumps above all of
                // them with Integer.MAX_VALUE.
                option.zIndex(i);
                Bundle bundle = new Bundle();
                bundle.putString("url", bos_url);
                bundle.putString("res_id", res_id);
                // selectAnchor and resetDefalutAnchor read this bundle back to rebuild the icon.
                option.extraInfo(bundle);

                //在地图上添加Marker，并显示
                Marker marker = mPresenter.createOverlayMarker(option);
                // The picture is loaded once the marker is there, so its icon can be taken again
                // when the picture comes in.
                if (!StringUtils.isTrimEmpty(bos_url)) {
                    // A blank url skips loading and keeps the plain anchor. Pictures are not
                    // cached on disk. The load is for the unselected state, so marker 0, which is
                    // selected just below, keeps its enlarged icon when its picture arrives.
                    displayAnchorImage(marker, view, civ_marker, AppConst.getResUrl(res_id, bos_url), new RequestOptions().placeholder(R.mipmap.ic_default_marker)
                            .error(R.mipmap.ic_default_marker).diskCacheStrategy(DiskCacheStrategy.NONE), false);
                }

                markerHashMap.put(i, marker);
                //如果是第一个，直接选中
                if (i == 0) {
                    // The first entry starts selected, matching pager page 0.
                    selectAnchor(marker);
                    curSelectMarker = marker;
                    curSelectPosition = 0;
                }
            }
        }
    }

    /**
     * Builds one page per entry, with only the title filled in; MapBottomFragment reads the bean
     * back under "bean". A null list leaves the adapter as it was.
     */
    private void createBottomView(List<CloudPoiInfo> list) {
        List<Fragment> fragmentlist = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CloudPoiInfo info = list.get(i);

                AdvertisingBean advertisingBean = new AdvertisingBean();
                advertisingBean.setName(info.title);

                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", advertisingBean);
                android.support.v4.app.Fragment mapBottomFragment = MapBottomFragment.newInstance();
                mapBottomFragment.setArguments(bundle);
                fragmentlist.add(mapBottomFragment);
            }
            // The entries and pages go in together in the same order, so page i belongs to marker
            // key i.
            bottomAdapter.setData(list, fragmentlist);
        }
    }

    /**
     * poi回调
     *
     * @param list
     */
    @Override
    public void poiSearchResultCallback(List<PoiInfo> list) {
        // A null or empty result leaves the map where it is. Otherwise the map centres on the
        // first entry; the presenter searches the new bounds when that move ends.
        if (list == null || list.isEmpty()) {
            return;
        }
        PoiInfo info = list.get(0);
        mPresenter.moveMapToCentreAnchor(info.getLocation());
    }

    /**
     * 云检索回调
     *
     * @param list
     */
    @Override
    public void cloudSearchResultCallback(List<CloudPoiInfo> list) {
        // An empty result zooms out one level per callback from the map's current zoom, down to
        // level 12, and then empty results are simply ignored.
        level = (int) mapView.getMap().getMapStatus().zoom;
        if (list == null || list.size() <= 0) {
            //防止没有搜索到数据，缩放到最大
            if (level > 12) {
                level--;
                mPresenter.setZoomLevel(level);
            }
            return;
        } else {
            // A result of 100 or more entries draws nothing and zooms in one level, up to 20. For
            // example, 150 entries at zoom 17.6 give level 17, and the map is set to 18.
            if (list.size() < 100) {
                //create res markers
                createMarkers(list);
                //create bottom sliding  fragment
                createBottomView(list);
            } else {
                //当列表数量超过100时不予显示
                if (level < 20) {
                    level++;
                    mPresenter.setZoomLevel(level);
                }
            }
        }
    }

    @Override
    public void suggestionSearchResultCallback(List<SuggestionResult.SuggestionInfo> list) {
        List<LocationGpsBean> locationGpsBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            // Keeps at most the first 4 suggestions; for 7 suggestions, 4 are shown. An empty or
            // null result still passes an empty list, which replaces the old hints.
            int listSize = (list.size() > 4) ? 4 : list.size();
            for (int i = 0; i < listSize; i++) {
                SuggestionResult.SuggestionInfo info = list.get(i);
                LocationGpsBean locationGpsBean = new LocationGpsBean();
                locationGpsBean.blackName = info.getKey();
                locationGpsBean.address = info.getAddress();
                locationGpsBean.uId = info.getUid();
                locationGpsBean.pt = info.getPt();
                locationGpsBeans.add(locationGpsBean);
            }
        }
        searchView.setSearchHintData(locationGpsBeans);
    }

    /**
     * 地图状态改变回调重新请求数据
     *
     * @param latLng
     */
    @Override
    public void onMapStatusChangeCallback(LatLng latLng) {
        // The given point is not used; the search covers the whole visible area.
        cloudBoundSearch();
    }

    @Override
    public void geoCoderResultCallback(List<PoiInfo> list) {
        // Geocoder results are only logged here.
        LogUtils.i(list);
    }

    @Override
    public void onMarkerClickEvent(Marker marker) {
        // curSelectPosition is set before setCurrentItem. The onPageSelected that setCurrentItem
        // triggers then finds the position unchanged and does not swap the markers a second time.
        resetDefalutAnchor(curSelectMarker);
        selectAnchor(marker);
        // getKey gives -1 for a marker that is not in the index.
        curSelectPosition = getKey(markerHashMap, marker);
        viewPager.setCurrentItem(curSelectPosition);
        curSelectMarker = marker;
    }

    //地图拖动开始
    @Override
    public void mapActionDownMotionEvent() {

    }

    //地图拖动结束
    @Override
    public void mapActionUpMotionEvent(LatLng latLng) {

    }

    @Override
    public void showProgressPopupWindow() {
        // The visibility check keeps repeated calls from restarting the dot animation.
        if (llProgressBar.getVisibility() != View.VISIBLE) {
            llProgressBar.setVisibility(View.VISIBLE);
            dilatingDotsProgressBar.show();
        }
    }

    @Override
    public void hideProgressPopupWindow() {
        // Only hides when visible, so calls that come while it is hidden do nothing.
        if (llProgressBar.getVisibility() == View.VISIBLE) {
            dilatingDotsProgressBar.hide();
            llProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 根据map的vlue，获得key
     *
     * @param maps
     * @param marker
     * @return
     */
    public static Integer getKey(HashMap<Integer, Marker> maps, Marker marker) {
        // Scans every entry, so the last key whose marker equals the given one wins; -1 means no
        // match.
        int index = -1;
        for (Map.Entry<Integer, Marker> entry : maps.entrySet()) {
            if (entry.getValue().equals(marker)) {
                index = entry.getKey();
            }
        }
        return index;
    }

    @Override
    public void onDestroy() {
        // The MapView is told of the destruction before the fragment's own teardown runs.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSearchTextChanage(String text) {
        // Blank or whitespace-only text starts no suggestion search.
        if (!StringUtils.isTrimEmpty(text)) {
            //输入框发生变化时，自动补充的数据
            SuggestionSearchOption instance = new SuggestionSearchOption();
            instance.city(mCity);
            instance.keyword(text);
            // Suggestions are limited to mCity, the city of the last location fix.
            instance.citylimit(true);
            mPresenter.suggestionSearch(instance);
        }
    }

    @Override
    public void onSearch(String text) {
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        // The search is limited to mCity and uses the text as typed.
        poiCitySearchOption.city(mCity);
        poiCitySearchOption.keyword(text);
        mPresenter.searchClick(poiCitySearchOption);
    }

    @Override
    public void onSearchHintClick(LocationGpsBean data) {
        // The point comes from a suggestion that suggestionSearchResultCallback turned into a
        // hint.
        LatLng pt = data.getPt();
        mPresenter.moveMapToCentreAnchor(pt);
    }

}
