/*
 * Shows a map that takes one location fix, then searches a cloud geotable inside the visible area
 * and shows the points found as clustered markers, with a pager of bottom pages that follows the
 * selected marker. finishCreateView wires up the map, the pager, the location client, the cloud
 * manager and the cluster manager, and the location client is started only after the map reports
 * that it has loaded. The cluster manager is given the handler and the MAP_STATUS_CHANGE code, and
 * a message with that code and a non-null MapStatus starts a bound search. The search result
 * clears and refills the cluster items, or zooms out one level when fewer than two points come
 * back. The pager listener and the marker helpers share the selection state (markerHashMap,
 * curSelectMarker, curSelectPosition), keyed by the same index as the pager pages.
 */
package com.solbetor.fist.ui.fragment.home.map;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.cloud.BoundSearchInfo;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BaseFragmentStatePagerAdapter;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.entry.map.AdvertisingBean;
import com.solbetor.fist.tools.GlideImageLoader;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.tools.map.cluster.Cluster;
import com.solbetor.fist.tools.map.cluster.ClusterItem;
import com.solbetor.fist.tools.map.cluster.ClusterManager;
import com.solbetor.fist.ui.fragment.home.MapBottomFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点聚合
 */
public class MapFragment extends BaseFragment implements BaiduMap.OnMapLoadedCallback {


    /**
     * MapFragment_ViewBinding assigns these four fields from the inflated layout and sets them
     * back to null on unbind, so they hold views only between those two points.
     */
    @BindView(R.id.toolbar)  Toolbar mToolbar;
    @BindView(R.id.ad_from_map) MapView mMapView;
    @BindView(R.id.vp_map_res) ViewPager viewPager;
    @BindView(R.id.ll_map_progress) LinearLayout llProgressBar;
    /**
     * Set from mMapView.getMap() in finishCreateView before any other setup step; every map call
     * in this class depends on it.
     */
    BaiduMap mBaiduMap;
    /**
     * Holds the last status built for an animated zoom; it is written just before being passed to
     * animateMapStatus.
     */
    MapStatus ms;
    /**
     * 纬度
     */
    private double locationLatitude;
    /**
     * 经度
     */
    private double locationLongitude;
    /**
     * Holds one page per POI, in the same order as the list given to createBottomView.
     */
    private  BaseFragmentStatePagerAdapter<CloudPoiInfo> bottomAdapter;
    /**
     * Created and configured in initLocation, started in onMapLoaded and stopped in onDestroy.
     */
    public  LocationClient locationClient;
    private  boolean isFirstLocation;
    private double mCurrLatitude;
    private double mCurrLongitude;
    private String mCity;
    private Marker curSelectMarker;
    /**
     * The key is a POI's index in the list passed to createMarkers, which is also its page
     * position in viewPager; getKey does the reverse lookup.
     */
    private HashMap<Integer, Marker> markerHashMap = new HashMap<>();
    /**
     * -1 means that no marker has been selected yet, and onPageSelected changes nothing while it
     * stays -1.
     */
    private int curSelectPosition = -1 ;
    private CloudManager cloudManager;
    /**
     * Receives the map's status changes and marker clicks, and holds the items from the latest
     * cloud search.
     */
    private ClusterManager<MyItem> mClusterManager;
    /**
     * The same code is passed to the cluster manager in setHandler and checked in handleMessage,
     * so the two must match.
     */
    private final int MAP_STATUS_CHANGE = 100;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==(MAP_STATUS_CHANGE)){
                MapStatus ms = (MapStatus) msg.obj;
                // Only a message that carries a status starts a search. The status is only logged,
                // because getBoundSearch reads the bounds from the current projection.
                if (ms!=null){
                    LogUtils.i("哥开始更新了="+ms.toString());
                    showToast("哥开始更新了");

                   cloudBoundSearch();
                }
            }
        }
    };
    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so this
     * one must stay.
     */
    public MapFragment() {
    }

    public static MapFragment newInstance() {
        // The Bundle is empty; it is set only so that getArguments is non-null.
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_home_map;
    }

    @Override protected BasePresenter createPresenter() {
        // No presenter is used; the screen drives the map SDK directly.
        return null;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "选择城市", true);
        llProgressBar.setVisibility(View.GONE);
        // The map must be fetched first, because initLocation and initClusterManager both call
        // methods on mBaiduMap.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapLoadedCallback(this);
        initViewPager();
        // 定位处理
        initLocation();
        // 数据处理
        initCloudManager();
        // The cloud listener uses mClusterManager. It is set here, and a search can only start
        // through the handler that this step registers.
        initClusterManager();

    }

    @Override public View getToolBar() {
        return mToolbar;
    }



    @Override public void onMapLoaded() {
        // The location client starts only once the map has loaded, so the first fix can move the
        // map. The isStarted check stops a repeated load callback from starting it twice.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    private void initClusterManager() {
        mClusterManager = new ClusterManager<MyItem>(getContext(), mBaiduMap);
        // The cluster manager is both the status change listener and the marker click listener, so
        // it sees pans, zooms and taps on its markers.
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MyItem>() {
            @Override
            public boolean onClusterClick(Cluster<MyItem> cluster) {
                showToast("这里面还有2个资源，双击展开");
                List<MyItem> items = (List<MyItem>) cluster.getItems();
                // Builds the smallest bounds that contain every item in the clicked cluster.
                LatLngBounds.Builder b = new LatLngBounds.Builder();
                int i=0;
                for (MyItem item : items) {
                    b=b.include(item.getPosition());
                    Log.i("map", "log: i="+i+" pos="+item.getPosition().toString());
                    i++;
                }
                // Fitting those bounds into the map view's pixel size zooms in far enough to
                // spread the cluster's items apart.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(b.build(), mMapView.getWidth(), mMapView.getHeight());
                mBaiduMap.animateMapStatus(u);
                Log.i("map", "log: mBaiduMap.animateMapStatus(u)");
                return false;
            }
        });
        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MyItem>() {
            @Override
            public boolean onClusterItemClick(MyItem item) {
                String title ="点击单个Item";
                if(item.getBundle()!=null){
                    // Items made by the cloud search carry the index "001" in their bundle; items
                    // without a bundle show only the base title.
                    title+=" index="+item.getBundle().getString("index");
                }
                Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        mClusterManager.setHandler(handler, MAP_STATUS_CHANGE);

    }

    private void initViewPager() {
        bottomAdapter = new BaseFragmentStatePagerAdapter<>(getFragmentManager());

        viewPager.setAdapter(bottomAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
            }

            // Keeps the map in step with the pager: swiping to a page highlights that page's
            // marker.
            @Override public void onPageSelected(int position) {
                // 选中的时候,把选中的标志置为滚动位置
                if (markerHashMap == null || markerHashMap.isEmpty()) {
                    return;
                }
                // Keys run from 0 to size - 1 as createMarkers puts them in, so a higher position
                // has no marker.
                if (position >= markerHashMap.size()) {
                    return;
                }
                // For example, with curSelectPosition 0 and page 2 selected, marker 0 is reset,
                // marker 2 is highlighted, and both pieces of selection state move to 2.
                if (curSelectPosition != position && curSelectPosition != -1) {
                    resetDefalutAnchor(curSelectMarker);
                    Marker marker = markerHashMap.get(position);
                    selectAnchor(marker);
                    curSelectPosition = position;
                    curSelectMarker = marker;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void cloudBoundSearch() {
        // Results do not come back from this call; they reach the CloudListener registered in
        // initCloudManager.
        BoundSearchInfo info = getBoundSearch();
       cloudManager.boundSearch(info);
    }

    /**
     * 根据屏幕像素获取对应的经纬度
     *
     * @param direction 1：左上 2：左下 3：右上 4：右下
     * @return
     */
    private LatLng getSite(int direction) {
        DisplayMetrics dm = new DisplayMetrics();
        Point pt = new Point();
        // Corners are inset from the screen: 30 dp from the left or right edge, with the top at
        // the status bar height and the bottom 100 dp above the display height.
        if(direction==1){
            pt.x = UIUtils.dp2px(getContext(),30);
            pt.y = UIUtils.getStatusBarHeight(getContext());
        }
        if(direction==2){
            pt.x = UIUtils.dp2px(getContext(),30);
            pt.y = UIUtils.getDisplayHeight()-UIUtils.dp2px(getContext(),100);
        }
        if(direction==3){
            pt.x = UIUtils.getDisplayWidth()-UIUtils.dp2px(getContext(),30);
            pt.y = UIUtils.getStatusBarHeight(getContext());
        }
        if(direction==4){
            pt.x =UIUtils.getDisplayWidth()-UIUtils.dp2px(getContext(),30);
            pt.y = UIUtils.getDisplayHeight()-UIUtils.dp2px(getContext(),100);
        }


        // The projection uses the current map status, so the same pixel gives a different LatLng
        // after each pan or zoom.
        LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(pt);
        return latLng;
    }
    public  void createOverLay(){
        List<LatLng> pts = new ArrayList<>();
        // The order top-left, top-right, bottom-right, bottom-left traces the polygon's outline
        // without crossing itself; the stroke is 20 wide.
        pts.add(getSite(1));
        pts.add(getSite(3));
        pts.add(getSite(4));
        pts.add(getSite(2));
        PolygonOptions ooPolygon = new PolygonOptions().points(pts).fillColor(0xAAFFFF00).stroke(new Stroke(20, 0xAA00FF00));
        mBaiduMap.addOverlay(ooPolygon);
    }

    /**
     * 数据检索
     * @return
     */
    public  BoundSearchInfo getBoundSearch(){
        // Takes the left-bottom and right-top corners as south-west and north-east, which assumes
        // the map is not rotated.
        LatLng southwest = getSite(2);//西南角(左下)
        LatLng northeast = getSite(3);//东北角(右上)
        // The format is "lng,lat;lng,lat", south-west first. For example, corners (39.9, 116.3)
        // and (39.95, 116.4) give "116.3,39.9;116.4,39.95".
        String bound = southwest.longitude + ","+ southwest.latitude+";"+northeast.longitude+ ","+ northeast.latitude;
        BoundSearchInfo info = new BoundSearchInfo();
        info.bound=bound;
        info.ak = "YOUR_BAIDU_AK";
        // Picks the geotable that is searched.
        info.geoTableId = 99259;
        info.tags = "";
        return info;
    }


    /**
     * 创建一个 cloudManager
     */
    private void initCloudManager() {
        // CloudManager is a shared instance, so the listener registered here stays on it until
        // onDestroy unregisters it.
        cloudManager=  CloudManager.getInstance();
         CloudListener listener = new CloudListener() {
            @Override
            public void onGetSearchResult(CloudSearchResult result, int iError) {
                // Old items are cleared, and their clusters taken off the map, before anything is
                // added, so points from the previous bounds never mix with the new ones.
                mClusterManager.clearItems();
                mClusterManager.cluster();
                List<CloudPoiInfo> list = result.poiList;
                showToast( "poilist的大小==========="+list);
                // A null list, or one with a single point, falls through to the zoom-out branch.
                if(list!=null&&list.size()>1) {
                    List<MyItem> items = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        CloudPoiInfo info = list.get(i);
                        LatLng latLng = new LatLng(info.latitude, info.longitude);
                        Bundle bundle = new Bundle();
                        // Every search item gets the index "001", so MyItem draws all of them with
                        // icon_marka.
                        bundle.putString("index", "001");
                        items.add(new MyItem(latLng, bundle));
                    }
                    mClusterManager.addItems(items);
                    // The second cluster call groups and draws the items just added.
                    mClusterManager.cluster();
                }else if(mBaiduMap.getMapStatus().zoom>12){
                    // One level out from the zoom the map is at now.
                    level = (int) mBaiduMap.getMapStatus().zoom - 1;
                    // Example: at zoom 15.6 the cast gives 15, so level becomes 14. While the zoom
                    // stays above 12, each short result steps out one more level.
                    LogUtils.i("level======="+level);
                    ms = new MapStatus.Builder().zoom(level).build();
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
                }
            }

            @Override
            public void onGetDetailSearchResult(DetailSearchResult result, int iError) {
            }

            @Override
            public void onGetCloudRgcResult(CloudRgcResult result, int iError) {
            }

        };
        cloudManager.init();
        cloudManager.registerListener(listener);
    }

    /**
     * 缩放到指定地图缩放级别
     * @param level
     */
    public  void setZoomLevel(int level){
        // Unlike the animated updates elsewhere, setMapStatus jumps to the new zoom at once.
        MapStatusUpdate u =  MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(level).build());
        mBaiduMap.setMapStatus(u);
    }
    /**
     * Adds one marker per POI with the normal look and selects the first one; an empty or null
     * list adds nothing.
     */
    public void createMarkers(List<CloudPoiInfo> pois) {
        if (pois != null && pois.size() > 0) {
            for (int i = 0; i < pois.size(); i++) {
                CloudPoiInfo item = pois.get(i);
                /*
                * 图标的设置
                * */
                View markerView = UIUtils.inflate(R.layout.weight_map_anchor);
                CircleImageView imageView = markerView.findViewById(R.id.marker);
                ImageView imgBg = markerView.findViewById(R.id.bg_anchor);
                String imgUrl = "http://p1.so.qhimgs1.com/sdr/_220_/t01136b2bd569502891.jpg";
                GlideImageLoader.displayImage(getActivity(), imgUrl,imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher );
                imgBg.setColorFilter(UIUtils.getColor(R.color.bg_map_anchor_normal));
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromView(markerView);
                LatLng latLng = new LatLng(item.latitude, item.longitude);
                MarkerOptions option = new MarkerOptions();
                option.position(latLng);
                option.icon(mCurrentMarker);
                option.draggable(false);
                // Anchoring at the bottom centre puts the icon's lower tip on the POI's position.
                option.anchor(0.5f, 1);
                option.alpha(1.0f);
                option.animateType(MarkerOptions.MarkerAnimateType.grow);
                option.flat(false);
                // Later POIs draw above earlier ones until selectAnchor raises a marker.
                option.zIndex(i);
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                // Index i also becomes the page position when createBottomView gets the same list,
                // which is what keeps the markers and pages paired.
                markerHashMap.put(i, marker);

                // 第一个锚点默认选中
                if (i == 0) {
                    // Selecting index 0 here takes curSelectPosition away from -1, which
                    // onPageSelected needs before it will act.
                    selectAnchor(marker);
                    curSelectMarker = marker;
                    curSelectPosition = 0;
                }
            }
         }
    }

    /**
     * 选中的锚点
     *
     * @param marker
     */
    private void selectAnchor(Marker marker) {
         View markerView = UIUtils.inflate(R.layout.weight_map_anchor);
         CircleImageView imageView = markerView.findViewById(R.id.marker);
        ImageView imgBg = markerView.findViewById(R.id.bg_anchor);
        String imgUrl = "http://p1.so.qhimgs1.com/sdr/_220_/t01136b2bd569502891.jpg";
        GlideImageLoader.displayImage(getActivity(), imgUrl,imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher );
        imgBg.setColorFilter(UIUtils.getColor(R.color.bg_map_anchor_select));
        // Each call inflates a new view, because fromView turns the view's current look into a
        // bitmap for the icon.
        marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
        // Integer.MAX_VALUE puts the selected marker above all the others, whose z-index is their
        // list position.
        marker.setZIndex(Integer.MAX_VALUE);
        marker.setAnimation(getScaleAnimation(1.1f, 1.1f));
        marker.startAnimation();
    }

    /**
     * 重置默认的锚点
     *
     * @param marker
     */
    private void resetDefalutAnchor(Marker marker) {
        View markerView = UIUtils.inflate(R.layout.weight_map_anchor);
        CircleImageView imageView = markerView.findViewById(R.id.marker);
        ImageView imgBg = markerView.findViewById(R.id.bg_anchor);
        String imgUrl = "http://p1.so.qhimgs1.com/sdr/_220_/t01136b2bd569502891.jpg";
        GlideImageLoader.displayImage(getActivity(), imgUrl,imageView, R.mipmap.ic_launcher, R.mipmap.ic_launcher );
        imgBg.setColorFilter(UIUtils.getColor(R.color.bg_map_anchor_normal));
        marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
        // Z-index 0, not the marker's original list position, so a reset marker can sit under
        // others.
        marker.setZIndex(0);
        marker.setAnimation(getScaleAnimation(1.0f, 1.0f));
        marker.startAnimation();
    }

    private ScaleAnimation getScaleAnimation(float start, float end) {
        // A scale that starts and ends at the same value and never repeats; select uses 1.1 to
        // hold the marker enlarged, and reset uses 1.0 to bring it back.
        ScaleAnimation animation = new ScaleAnimation(start, end);
        animation.setRepeatCount(0);
        animation.setRepeatMode(Animation.RepeatMode.RESTART);
        return animation;
    }

    /**
     * 布局底部
     */
    private void createBottomView(List<CloudPoiInfo> pois) {
        MapBottomFragment f;
         // A null list leaves the adapter as it is, while an empty list gives it no pages.
         if (pois == null) {
             return;
         }
        List<Fragment> bottomFragments = new ArrayList<>();
        for (int i = 0; i < pois.size(); i++) {
            CloudPoiInfo cloudPoiInfo = pois.get(i);
            f= (MapBottomFragment) MapBottomFragment.newInstance();
            Bundle bundle = new Bundle();
            AdvertisingBean bean = new AdvertisingBean();
            bean.setName(cloudPoiInfo.title);
            // Each page receives only the POI's title, wrapped in an AdvertisingBean under the key
            // "bean".
            bundle.putSerializable("bean",bean);
            f.setArguments(bundle);
            bottomFragments.add(f);
         }
         // The POIs and their fragments are passed in the same order, so page i belongs to POI i.
         bottomAdapter.setData(pois,bottomFragments);
    }

    /**
     * Stops the location client and takes the cloud listener off the shared CloudManager, so no
     * callback reaches this fragment or its map once it is gone.
     */
    @Override
    public void onDestroy() {
        locationClient.stop();
        cloudManager.unregisterListener();
        // MapView needs the host's onDestroy forwarded to it to release its map resources.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 地图的初始化
     */
    private void initBaiduMap() {
        // 开启地图的定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //缩放级别
        MapStatusUpdate update= MapStatusUpdateFactory.zoomTo(20);
        mBaiduMap.setMapStatus(update);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            //地图状态改变开始

            /**
             * 地图状态开始变化时的回调
             *
             * @param mapStatus
             */
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                LogUtils.i("onMapStatusChangeStart,触发的类型 == ");
            }

            /**
             * 地图状态开始变化时的回调
             *
             * @param mapStatus
             * @param reason    触发的类型
             */
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                LogUtils.i("onMapStatusChangeStart,触发的类型 == " + reason);
            }

            /**
             * 此方法是地图状态发生变化时的回调函数
             *
             * @param mapStatus
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                LogUtils.i("onMapStatusChange,触发的类型 == ");
            }

            /**
             * 此方法是地图状态改变结束时的回调函数
             * @param mapStatus
             */
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                  LogUtils.i("onMapStatusChangeFinish,bound == " + mapStatus.bound);
            }
        });

        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                 if (event.getAction() == MotionEvent.ACTION_UP) {
                    LatLng target = mBaiduMap.getMapStatus().target;
                }
            }
        });
        // The clicked marker's index comes from getKey and is stored before setCurrentItem, so the
        // onPageSelected call this causes sees the same position and changes nothing.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                resetDefalutAnchor(curSelectMarker);
                selectAnchor(marker);
                curSelectPosition = getKey(markerHashMap, marker);
                viewPager.setCurrentItem(curSelectPosition);
                curSelectMarker = marker;
                return false;
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override public void onMapLoaded() {
                // Once the map has loaded, it animates to zoom 20.
                ms = new MapStatus.Builder().zoom(20).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
            }
        });
    }
    /**
     * The zoom last chosen by the search callback; it starts at 20 and is written only there.
     */
    int level=20;
    /**
     * 由Map的value获得key
     *
     * @param mapObj
     * @param value
     * @return
     */
    public static Integer getKey(HashMap<Integer, Marker> mapObj, Marker value) {
        // Scans every entry and keeps the last key whose marker equals the value, or -1 if none
        // does; for example, {0: a, 1: b} with b gives 1.
        Integer key = -1;
        for (Map.Entry<Integer, Marker> entry : mapObj.entrySet()) {
            if (entry.getValue().equals(value)) {
                key = entry.getKey();
            }
        }
        return key;
    }

    /**
     * 配置百度map的定位
     */
    private  void initLocation(){
        // The location layer must be on for the data from refreshBaiduMapLocation to be drawn.
        mBaiduMap.setMyLocationEnabled(true);
         // 定位初始化
        locationClient = new LocationClient(getContext());
        locationClient.registerLocationListener(  new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                showToast("哥开始定位了");
                // Each fix is copied into both latitude/longitude pairs, and the city comes from
                // the address data that setIsNeedAddress requests.
                isFirstLocation = true;
                locationLatitude = bdLocation.getLatitude();           //获取纬度信息
                locationLongitude = bdLocation.getLongitude();         //获取经度信息
                 mCity = bdLocation.getCity();                 //获取城市信息
                mCurrLatitude = bdLocation.getLatitude();
                mCurrLongitude= bdLocation.getLongitude();
                // The accuracy is fixed at 1.0 rather than read from the fix.
                refreshBaiduMapLocation(mCurrLatitude,mCurrLongitude,1.0f);
                moveMapToCentreAnchor(new LatLng(mCurrLatitude, mCurrLongitude));
            }
        });
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        //LocationMode.Hight_Accuracy：高精度；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy );
        //单次定位
        option.setScanSpan(0);
        //需要地址信息
        option.setIsNeedAddress(true);
        // bd09ll makes the returned coordinates match the map's own coordinate system, so they can
        // be placed on it without conversion.
        option.setCoorType("bd09ll");
        //使用gps
        option.setOpenGps(true);
        // The options must be set before onMapLoaded starts the client.
        locationClient.setLocOption(option);
    }


    /**
     * 刷新到百度地图定位的位置上
     *
     * @param latitude  纬度
     * @param longitude 经度
     * @param accuracy  精度
     */
    public void refreshBaiduMapLocation(double latitude, double longitude, float accuracy) {
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(latitude)
                .longitude(longitude)//绑定经纬度
                .accuracy(accuracy)//表示定位精度
                .build();
        // The location layer draws its dot from this data, independently of the map's centre.
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * 地图的移动
     *
     * @param pos 移动的位置
     */
    public void moveMapToCentreAnchor(LatLng pos) {
         MapStatusUpdate result = MapStatusUpdateFactory.newLatLng(pos);
         // Animates to the new centre rather than jumping, keeping the current zoom.
         mBaiduMap.animateMapStatus(result);
    }


    /**
     * A cluster item with a fixed position and an optional bundle whose "index" string chooses its
     * icon; as an inner class, each item keeps a reference to its fragment.
     */
    public class MyItem implements ClusterItem {
        private final LatLng mPosition;
        private Bundle mBundle;
        public MyItem(LatLng latLng) {
            mPosition = latLng;
            mBundle = null;
        }
        public MyItem(LatLng latLng,Bundle bundle) {
            mPosition = latLng;
            mBundle = bundle;
        }
        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // "001" maps to icon_marka and "002" to icon_markb; any other index, or a null bundle,
            // keeps icon_gcoding.
            int resId = R.drawable.icon_gcoding;
            if(mBundle != null){
                if("001".contentEquals(mBundle.getString("index"))){
                    resId = R.drawable.icon_marka;
                } else if("002".contentEquals(mBundle.getString("index"))){
                    resId = R.drawable.icon_markb;
                } else {
                    resId = R.drawable.icon_gcoding;
                }
            }

            return BitmapDescriptorFactory
                    .fromResource(resId);
        }
        public Bundle getBundle() {
            return mBundle;
        }
    };
}
