/*
 * Drives a Baidu map screen: init wires a location client, the shared CloudManager, map listeners,
 * a POI search, a suggestion search and a geocoder, and the listeners that reach the view re-read
 * getView() and check it for null. Public methods start searches or move the map, and their
 * results arrive later through those listeners rather than as return values. A shared
 * isUpdateMapStatus flag links the two sides: map-moving calls, a received location and a gesture
 * set it, and the next finished status change consumes it to clear overlays and report the new
 * centre. init must run first, since the map, the searches and the clients are stored only there.
 */
package com.solbetor.fist.ui.presenter.home;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.BoundSearchInfo;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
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
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.tools.GlobalUtils;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.view.home.IResMapView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ResMapPresenter extends BasePresenter<IResMapView> {
    private BaiduMap baiduMap;
    private Context context;
    public float radius = 160;
    public LocationClient locationClient = null;
    private PoiSearch poiSearch;
    private CloudManager cloudManager;
    private SuggestionSearch suggestionSearch;
    private GeoCoder geoCoder;
    private boolean isUpdateMapStatus;
    /**
     * Messages with what 5 hide the progress popup; the Timer in the cloud listener posts them
     * here so the hide runs on the thread this Handler was created on instead of on the Timer's
     * own thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5){
                IResMapView view = getView();
                if (view != null){
                    view.hideProgressPopupWindow();
                }
            }
        }
    };



    /**
     * context and baiduMap are stored before the setup steps because initBaiduMap and getSite read
     * these fields; every other public method depends on objects created in this sequence.
     */
    public void init(Context context, BaiduMap baiduMap){
        this.context = context;
        this.baiduMap = baiduMap;
        initLocation(context);
        initCloudManager();
        initBaiduMap(context);
        initPoiSearch(context);
        initSuggestionSearch(context);
        initGeoCoder();
    }

    /**
     * Releases what init took on: the listener on the shared CloudManager and the location client.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (cloudManager != null) {
            cloudManager.unregisterListener();
            locationClient.stop();
        }
    }

    /**
     * Setting the flag before animating means the status-change finish that ends this animation
     * clears overlays and reports the new centre through onMapStatusChangeCallback.
     */
    public void moveMapToCentreAnchor(LatLng latLng){
        isUpdateMapStatus = true;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }


    /**
     * Same steps as moveMapToCentreAnchor: the flag is set, then the map animates to latLng.
     */
    public void resetLocation(LatLng latLng){
        isUpdateMapStatus = true;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    private void initCloudManager(){
        cloudManager = CloudManager.getInstance();
        CloudListener listener = new CloudListener() {
            @Override
            public void onGetSearchResult(CloudSearchResult cloudSearchResult, int i) {
                // The popup hide is delayed by a fresh Timer for 1000 ms after each result,
                // whether it came from a nearby or a bound search, while the list itself is
                // delivered to the view straight away.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        System.out.println("11232");
                        Message message = new Message();
                        message.what = 5;
                        handler.sendMessage(message);
                    }
                },1000);

                List<CloudPoiInfo> cloudPoiInfos = cloudSearchResult.poiList;
                if (getView() != null){
                    getView().cloudSearchResultCallback(cloudPoiInfos);
                }

            }

            @Override
            public void onGetDetailSearchResult(DetailSearchResult detailSearchResult, int i) {

            }

            @Override
            public void onGetCloudRgcResult(CloudRgcResult cloudRgcResult, int i) {

            }
        };

        // The manager is initialised before the listener is registered, and detachView unregisters
        // it again because the instance comes from getInstance rather than being created by this
        // presenter.
        cloudManager.init();
        cloudManager.registerListener(listener);

    }


    private void initLocation(Context context){

        //定位初始化
        locationClient = new LocationClient(context);

        //注册LocationListener监听器
        BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A location fix sets the flag, so the next finished status change clears overlays
                // and reports the map centre.
                isUpdateMapStatus = true;
                if (getView() != null){
                    getView().locationResultCallback(bdLocation);
                }

            }
        };
        locationClient.registerLocationListener(locationListener);
        //开始定位
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式，默认高精度
        int span=0;
        option.setScanSpan(span);//可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setCoorType("bd09ll");
        option.setOpenGps(true);//可选，设置是否使用gps，默认false
        locationClient.setLocOption(option);
    }

    private void initBaiduMap(Context context){
        baiduMap.setMyLocationEnabled(true);
        // Zoom is limited to levels 12 through 20, and the map opens at 20, the closest zoom
        // allowed.
        baiduMap.setMaxAndMinZoomLevel(20.0f,12.0f);
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(20);
        baiduMap.setMapStatus(update);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }
            /**
             * 地图状态变化开始时的回调函数
             *
             * @param mapStatus 地图状态改变开始时的地图状态
             * @param reason    触发的类型
             *                  REASON_GESTURE 手势操作地图，
             *                  REASON_API_ANIMATION SDK导致的动画
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                LogUtils.i("onMapStatusChangeStart,触发的类型 == " + reason);
                // Only gestures set the flag in this callback; animations started through the API
                // rely on the caller having set it, as moveMapToCentreAnchor, resetLocation and
                // setZoomLevel do.
                if (reason == REASON_GESTURE) {
                    isUpdateMapStatus = true;
                }
            }

            /**
             * 地图状态变化中的回调函数
             *
             * @param mapStatus 当前地图状态
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                LatLng latLng = mapStatus.target;

                // The flag turns each flagged movement into exactly one refresh: it is reset
                // before clear() and the callback, so later finishes do nothing until something
                // sets it again. Example: a drag sets it at start, the drag's finish removes all
                // overlays and reports the target once, and a following movement that set no flag
                // finishes with neither.
                if (isUpdateMapStatus) {
                    isUpdateMapStatus = false;
                    baiduMap.clear();
                    if (getView() != null){
                        getView().onMapStatusChangeCallback(latLng);
                    }

                }
            }
        });

        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {

                // Only down and up are reported; ACTION_UP sends the map centre at the moment of
                // release, separate from the centre later sent when a flagged movement finishes.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if (getView() != null){
                            getView().mapActionDownMotionEvent();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        LatLng latLng = baiduMap.getMapStatus().target;
                        if (getView() != null){
                            getView().mapActionUpMotionEvent(latLng);
                        }
                        break;
                }
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (getView() != null){
                    getView().onMarkerClickEvent(marker);
                }
                return false;
            }
        });


        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (getView() != null){
                    getView().mapLoadedFinish();
                }
            }
        });


    }


    private void initPoiSearch(final Context context){
    //创建PoiSearch实例
         poiSearch = PoiSearch.newInstance();
//设置地址信息监听者
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // A null or failed result (not found, a network error...) only logs, telling
                // GPS-off apart from no data, and the view gets nothing.
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {

                    if (!GlobalUtils.isOpenGps(context)) {
                        LogUtils.i("权限没有开启");
                    } else {
                        LogUtils.i("没有数据");
                    }


                } else if (getView() != null) {
                    List<PoiInfo> poiInfos = poiResult.getAllPoi();
                    getView().poiSearchResultCallback(poiInfos);
                }

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
    }

    private void initSuggestionSearch(final Context context){
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {

                // A null result or a missing view drops the suggestions; otherwise the list from
                // getAllSuggestions goes to the view as returned.
                if (suggestionResult != null && getView() != null){
                    List<SuggestionResult.SuggestionInfo> list = suggestionResult.getAllSuggestions();
                    getView().suggestionSearchResultCallback(list);
                }

            }
        });

    }

    /**
     * Only the forward result moves the map: a successful geocode recentres it through
     * moveMapToCentreAnchor, which also sets the flag so overlays are cleared and the new centre
     * reported. The reverse result hands its POI list to geoCoderResultCallback, and the forward
     * one never touches the view.
     */
    public void initGeoCoder(){
        geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                //地理编码查询结果回调函数
                if (result != null && result.getLocation() != null){
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                    double latitude = result.getLocation().latitude;
                    double longitude = result.getLocation().longitude;
                    LatLng location = new LatLng(latitude, longitude);
                    //将地图的中心定位到搜索位置
                    moveMapToCentreAnchor(location);
                }

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                //反地理编码查询结果回调函数
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || getView() == null){
                    return;
                }
                List<PoiInfo> poiInfos = result.getPoiList();
                getView().geoCoderResultCallback(poiInfos);

            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * 经纬度转换成地址
     * @param latLng 经纬度
     */
    public void gpsConvertAddress(LatLng latLng){
        // Returns at once; the nearby POIs arrive later through onGetReverseGeoCodeResult.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

    }


    public void cloudNearbySearch(NearbySearchInfo info){
        // The popup shown here is hidden by the handler about one second after the CloudManager
        // listener receives a result.
        getView().showProgressPopupWindow();
        cloudManager.nearbySearch(info);
    }

    public void cloudBoundSearch(){
        // Unlike cloudNearbySearch this shows no popup, though its result still schedules the
        // delayed hide.
        BoundSearchInfo info = getBoundSearch();
        cloudManager.boundSearch(info);
    }

    /**
     * The rectangle comes from the current map projection, so it spans what is on screen now, less
     * the edge insets getSite applies.
     */
    public BoundSearchInfo getBoundSearch(){
        //2代表左下角坐标，3代表右上角坐标
        LatLng latLng1 = getSite(2);
        LatLng latLng2 = getSite(3);


        // Each corner is written longitude first, then latitude, and the two corners are joined by
        // a semicolon, lower-left before upper-right. Example: corners at latitude 39.90,
        // longitude 116.30 and latitude 39.98, longitude 116.40 give "116.3,39.9;116.4,39.98",
        // since concatenating a double drops trailing zeros.
        String position_1 = latLng1.longitude + "," + latLng1.latitude;
        String position_2 = latLng2.longitude + "," + latLng2.latitude;
        String bound = position_1 + ";" + position_2;

        BoundSearchInfo info = new BoundSearchInfo();
        info.bound = bound;
        info.ak = "YOUR_BAIDU_AK";
        info.geoTableId = 99259;
        info.tags = "";
        return info;
    }

    public void cityCloudSearch(String city){
        // The city name is passed as both city and address, so the geocoder resolves the city
        // itself and the forward result recentres the map on it.
        geoCoder.geocode(new GeoCodeOption().city(city).address(city));
    }


    /**
     *  获取屏幕上指定角落位置对应的经纬度
     * @param position 1左上角，2左下角，3右上角，4右下角
     * @return 该位置的经纬度
     */
    private LatLng getSite(int position){

        DisplayMetrics dm = new DisplayMetrics();

        // A new Point starts at (0,0), so a position outside 1 to 4 maps the top-left screen
        // pixel. Left corners sit dp2px(context,30) in from the left edge and right corners the
        // same amount short of the display width; top corners sit at the status-bar height and
        // bottom ones dp2px(context,100) above the display height.
        Point point = new Point();
        if (position == 1){
            point.x = UIUtils.dp2px(context,30) ;
            point.y = UIUtils.getStatusBarHeight(context);
        }
        if (position == 2){
            //左下角
            point.x = UIUtils.dp2px(context,30) ;
            point.y = UIUtils.getDisplayHeight() - UIUtils.dp2px(context,100) ;
        }
        if (position == 3){
            point.x = UIUtils.getDisplayWidth() - UIUtils.dp2px(context,30) ;
            point.y = UIUtils.getStatusBarHeight(context);

        }

        if (position == 4){
            point.x = UIUtils.getDisplayWidth() - UIUtils.dp2px(context,30) ;
            point.y = UIUtils.getDisplayHeight() - UIUtils.dp2px(context,100) ;

        }
        //屏幕坐标查询该点的经纬度
        LatLng latLng = baiduMap.getProjection().fromScreenLocation(point);

        return latLng;
    }

    public void suggestionSearch(SuggestionSearchOption option){
        // The suggestions reach the view later, through the listener set up in
        // initSuggestionSearch.
        suggestionSearch.requestSuggestion(option);
    }

    public void searchClick(PoiCitySearchOption option){
        // The POIs reach the view later, through the listener set up in initPoiSearch, and only
        // when the search reports no error.
        poiSearch.searchInCity(option);
    }

    public Marker createOverlayMarker(MarkerOptions options){
        // The cast relies on addOverlay returning a Marker when given MarkerOptions.
        Marker marker = (Marker) baiduMap.addOverlay(options);
        return marker;
    }

    public Overlay createCircleOverlay(CircleOptions circleOptions){
        Overlay overlay = baiduMap.addOverlay(circleOptions);
        return overlay;
    }

    public void clearOverlay(){
        // Removes every overlay, the same clear() a flagged status-change finish performs.
        baiduMap.clear();
    }

    public void refreshBaiduMapLocation(double lat,double lon,float radius){
        // The radius parameter shadows the public radius field, so the accuracy drawn around the
        // point is whatever the caller passes, not the field's value.
        MyLocationData data = new MyLocationData.Builder().latitude(lat).longitude(lon).accuracy(radius).build();
        baiduMap.setMyLocationData(data);
    }

    //设置地图的比例系数
    public void setZoomLevel(int level){
        // Unlike the move methods this applies the zoom without animation, but it still sets the
        // flag, so the resulting status change clears overlays and reports the centre.
        isUpdateMapStatus = true;
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(level).build());
        baiduMap.setMapStatus(mapStatusUpdate);

    }
}
