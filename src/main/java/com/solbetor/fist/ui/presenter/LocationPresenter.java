/*
 * Runs a map location picker on the Baidu map, location and search SDKs. init reads the map and
 * the search widget from the view, then builds four parts. These are a one-shot location client
 * that forwards fixes to the view, the map with its location layer and listeners, a POI search,
 * and a suggestion search for typed text. Lifting a finger off the map reverse-geocodes the map
 * center. So does a finished camera move, once the first-location flag is set. The places nearby
 * are sent to the view as LocationGpsBean lists. POI search results become the same bean type. The
 * touch and suggestion paths call searchView directly. The others check that a view is still
 * attached.
 */
package com.solbetor.fist.ui.presenter;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.entry.map.LocationGpsBean;
import com.solbetor.fist.tools.GlobalUtils;
import com.solbetor.fist.ui.view.ILocationView;
import com.solbetor.fist.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenter extends BasePresenter<ILocationView> {
    /**
     * Created by initLocation and stopped by detachView.
     */
    public LocationClient mLocationClient = null;
    /**
     * refreshBaiduMap takes its own radius parameter, which hides this field inside that method.
     */
    public float radius = 160.0f;
    // 展示条数
    private static int hintSize = 4;
    private BaiduMap baiduMap;
    private MapView mapView;
    private SearchView searchView;
    private LocationManager mLocationManager;
    private SuggestionSearch hintSuggestionSearch;  //模糊
    private PoiSearch mPoiSearch;
    private LocationGpsBean lastLocationGpsBean;

    /**
     * Only getAddressData assigns this, with a new GeoCoder on each call. cityCloudSearch uses
     * whichever coder is current, so getAddressData must have run at least once before it.
     */
    private GeoCoder geoCoder;
    /**
     * 第一次加载定位成功
     */
    private boolean isFirstLocation = false;

    /**
     * The flag gates onMapStatusChangeFinish. Camera moves that finish while it is false do not
     * start a reverse geocode.
     */
    public void setFirstLocationStatus(boolean isFirst) {
        isFirstLocation = isFirst;
    }

    public boolean getFirstLoactionStatus() {
        return isFirstLocation;
    }

    /**
     * The order matters. baiduMap must come from mapView before initBaiduMap configures it.
     * searchView must be set before any touch or suggestion callback uses it. A view must be
     * attached when this runs.
     */
    public void init(Context context) {
        searchView = getView().getSearchView();
        mapView = getView().getMapView();
        baiduMap = mapView.getMap();
        initLocation(context);
        initBaiduMap(context);
        initSearch(context);
        initHintSuggestionSearch();
    }

    /**
     * Stops the location client that init started, so no fix comes in once the view is gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    public BaiduMap getBaiduMap() {
        return baiduMap;
    }

    /**
     * Reads the camera center of the live map, so init must have set baiduMap first.
     */
    public LatLng getMapStatusTarget() {
        return baiduMap.getMapStatus().target;
    }

    /**
     * 更新地图模式
     */
    public void updateMapStatus(LatLng target) {
        // Animates only the center. moveMapToCentreAnchor builds the same update.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(target);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 初始化百度定位
     */
    public void initLocation(Context context) {
        mLocationClient = new LocationClient(context);
        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Every location fix goes straight to the view, if one is still attached. Nothing is
                // cached here.
                if (getView() != null) {
                    getView().gpsLocation(bdLocation);
                }
            }
        };// 定位监听

        mLocationClient.registerLocationListener(listener); //注册监听

        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        mLocationClient.setLocOption(option);
    }

    /**
     * 地理位置查询
     */
    public void initSearch(final Context context) {
        // One PoiSearch serves both searchClick (in-city search) and searchHintClick (nearby
        // search). Both kinds of result arrive in onGetPoiResult below.
        mPoiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
            // 获取POI检索结果
            @Override
            public void onGetPoiResult(PoiResult result) {
                // On a null or failed result (not found, a network error...), this only logs
                // whether GPS looks off or there is no data. The view is not told, so it keeps its
                // previous list.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    if (!GlobalUtils.isOpenGps(context)) {
                        LogUtils.i("权限没有开启");
                    } else {
                        LogUtils.i("没有数据");
                    }
                    return;
                }
                List<PoiInfo> allPoi = result.getAllPoi();
                List<LocationGpsBean> listData = new ArrayList<LocationGpsBean>();
                LocationGpsBean locationGpsBean ;
                for (PoiInfo p : allPoi) {
                    locationGpsBean = new LocationGpsBean();
                    locationGpsBean.blackName = p.name;
                    // A blank address falls back to the place name. For example, "  " trims to
                    // empty, so address takes the name. A non-blank address is stored untrimmed.
                    String address = p.address.trim();
                    if (!TextUtils.isEmpty(address)) {
                        locationGpsBean.address = p.address;
                    } else {
                        locationGpsBean.address = p.name;
                    }
                    locationGpsBean.uId = p.uid;
                    locationGpsBean.pt = p.location;
                    listData.add(locationGpsBean);
                }
                // The view may have detached while the search ran, so it is checked before use.
                if (getView() != null) {
                    getView().poiSearchResult(listData);
                }
            }

            // 获取Place详情页检索结果
            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                // A missing detail result is only logged. Nothing from either detail callback
                // reaches the view.
                if (poiDetailResult == null
                        || poiDetailResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    LogUtils.i("没有数据");
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    /**
     * 百度 地图初始化
     */
    public void initBaiduMap(Context context) {
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 设置用户位置
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_gps);
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, false,
                mCurrentMarker);
        baiduMap.setMyLocationConfiguration(config);

        // 设置地图层级
        MapStatusUpdate mapStatus = MapStatusUpdateFactory.zoomTo(15);
        // Zoom level 15 is set once at start-up. Later moves made through this class change only
        // the center.
        baiduMap.setMapStatus(mapStatus);

        BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus status,
                                               int reason) {
                LogUtils.i("onMapStatusChangeStart,触发的类型 == " + reason);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            // A camera move that finishes before the first-location flag is set is ignored. After
            // that, each finished move reverse-geocodes the new center.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (isFirstLocation) {
                    LatLng curLatLng = mapStatus.target;
                    LogUtils.i(curLatLng);
                    getAddressData(curLatLng);
                }
            }
        };

        baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        BaiduMap.OnMapTouchListener onMapTouchListener= new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // A touch-down hides the suggestion list. Lifting the finger looks up the places
                // around whatever center the map shows at that moment. That lookup does not depend
                // on isFirstLocation.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        searchView.hideSearchHint();
                        break;
                    case MotionEvent.ACTION_UP:
                        LatLng curLatLng = baiduMap.getMapStatus().target;
                        LogUtils.i(curLatLng);
                        getAddressData(curLatLng);
                        break;
                }
            }
        };
        baiduMap.setOnMapTouchListener(onMapTouchListener);

        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {

            }
        });
    }

    /**
     * 初始化模糊查询 器
     */
    public void initHintSuggestionSearch() {
        // Suggestions skip the view interface and go straight to searchView.
        hintSuggestionSearch = SuggestionSearch.newInstance();
        hintSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                List<SuggestionResult.SuggestionInfo> allSuggestions = suggestionResult.getAllSuggestions();
                if (allSuggestions != null) {
                    List<LocationGpsBean> lists = new ArrayList<>();
                    // At most hintSize entries are shown: 7 suggestions give 4, and 2 give 2. A
                    // null list leaves the current hints untouched.
                    int size = allSuggestions.size() > hintSize ? hintSize : allSuggestions.size();
                    for (int i = 0; i < size; i++) {
                        SuggestionResult.SuggestionInfo suggestionInfo = allSuggestions.get(i);
                        LocationGpsBean locationGpsBean = new LocationGpsBean();
                        locationGpsBean.blackName = suggestionInfo.getKey();
                        locationGpsBean.address = suggestionInfo.getAddress();
                        locationGpsBean.uId = suggestionInfo.getUid();
                        locationGpsBean.pt = suggestionInfo.getPt();
                        lists.add(locationGpsBean);
                    }
                    searchView.setSearchHintData(lists);
                }
            }
        });
    }

    /**
     * 获取当前点地理位置信息
     */
    public void getAddressData(LatLng loc) {
        // Each call creates a fresh GeoCoder and listener and overwrites the field. Later calls to
        // cityCloudSearch use the coder from the latest call.
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            // 地理编码查询结果回调函数
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // This branch runs only for a forward lookup started by cityCloudSearch. On
                // success it centers the map on the found point. It then calls getAddressData,
                // which reverse-geocodes that point with a new coder.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                double latitude = result.getLocation().latitude;
                double longitude = result.getLocation().longitude;
                LogUtils.i(latitude + "=======" + longitude);
                LatLng centreLatLng = new LatLng(latitude, longitude);
                moveMapToCentreAnchor(centreLatLng);
                getAddressData(centreLatLng);
            }

            // 反地理编码查询结果回调函数
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result or an empty POI list still reaches the view, so the view always
                // gets a callback, possibly with an empty list.
                List<PoiInfo> poiList = result != null ? result.getPoiList() : null;
                List<LocationGpsBean> listData = new ArrayList<LocationGpsBean>();
                LocationGpsBean locationGpsBean ;
                if (poiList != null && poiList.size() > 0) {
                    for (PoiInfo poiInfo : poiList) {
                        locationGpsBean = new LocationGpsBean();
                        locationGpsBean.blackName = poiInfo.name;
                        // This uses the same blank-address fallback as the POI search: the name
                        // replaces an address that trims to empty.
                        String address = poiInfo.address.trim();
                        if (!TextUtils.isEmpty(address)) {
                            locationGpsBean.address = poiInfo.address;
                        } else {
                            locationGpsBean.address = poiInfo.name;
                        }
                        locationGpsBean.uId = poiInfo.uid;
                        locationGpsBean.pt = poiInfo.location;
                        listData.add(locationGpsBean);
                    }
                }
                ILocationView view = getView();
                if (view != null) {
                    view.addressDataCallback(listData);
                }
            }
        };
        // 获取地址信息
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // Only a reverse lookup starts here. The forward-geocode branch above fires only when
        // cityCloudSearch calls geocode on this coder.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(loc));
    }

    /**
     * 刷新位置点
     */
    public void refreshBaiduMap(double latitude, double longitude, float radius) {
        // Draws the user's position marker. The accuracy comes from this method's radius
        // parameter, not from the field.
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(latitude).longitude(longitude).accuracy(radius)
                .build();
        baiduMap.setMyLocationData(locData);
    }

    /**
     * 模糊查找
     */
    public void textChangeSearch(SuggestionSearchOption optionNearHint) {
        // Results come back in the listener set by initHintSuggestionSearch, so init must have run
        // first.
        hintSuggestionSearch.requestSuggestion(optionNearHint);
    }

    /**
     * 搜索
     */
    public void searchClick(PoiCitySearchOption option) {
        // Searches inside a city. Results land in onGetPoiResult, as they do for searchHintClick.
        mPoiSearch.searchInCity(option);
    }

    // 根据地名查询经纬度信息
    public void cityCloudSearch(String city) {
        // Passes the city name as both city and address. The answer arrives in the forward branch
        // of the listener attached to the latest coder.
        geoCoder.geocode(new GeoCodeOption().city(city).address(city));
    }


    /**
     * 模糊 查询 某一点地附近位置地点
     */
    public void searchHintClick(PoiNearbySearchOption option) {
        // Searches near a point. Results share onGetPoiResult with searchClick, so both searches
        // feed the same poiSearchResult callback.
        mPoiSearch.searchNearby(option);
    }

    /**
     * 移动地图到中心
     */
    public void moveMapToCentreAnchor(LatLng middleCenterLatLng) {
        // Used by the forward-geocode callback to center on a found city before the reverse
        // lookup.
        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(middleCenterLatLng);
        baiduMap.animateMapStatus(u);
    }

}
