/*
 * Shows one resource's location on an embedded Baidu map. newInstance stores the Res in the
 * arguments under "res". Once the view is built, finishCreateView takes the map from the bound
 * MapView, and initBaiduMap reads that argument back to zoom and centre the map. The fragment has
 * no presenter and no toolbar, and it keeps no state beyond the map handle.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;

/**
 * 本地fragment
 */

public class LocalFragment extends BaseFragment {

    private static final String TAG = "LocalFragment";
    /**
     * Assigned by LocalFragment_ViewBinding from R.id.mv_market_location; finishCreateView reads
     * it, so the binding has to have run first.
     */
    @BindView(R.id.mv_market_location)
    MapView mMapView;

    /**
     * Controller of mMapView; it is set in finishCreateView and used by every call in
     * initBaiduMap.
     */
    private BaiduMap mBaiduMap;

    /**
     * The map is centred on the resource's position.
     */
    public static LocalFragment newInstance(Res res) {

        Bundle args = new Bundle();
        // The key "res" must match the one initBaiduMap reads back with getSerializable.
        args.putSerializable("res", res);

        LocalFragment fragment = new LocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        // mBaiduMap must be set before initBaiduMap runs, since every step there goes through it.
        mBaiduMap = mMapView.getMap();
        initBaiduMap(getContext());

    }

    /**
     * Hides the my-location layer, fixes the zoom at level 20, centres the map on the resource and
     * attaches the map callbacks; of
     * these, only the change-start callback with a reason code does anything.
     */
    private void initBaiduMap(final Context context) {
        //关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //设置缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(20.0f);
        mBaiduMap.setMapStatus(msu);
        // Relies on the fragment having been made by newInstance, which is where the "res"
        // argument is put.
        Res res = (Res) getArguments().getSerializable("res");
        // The zoom is applied first, so centring keeps level 20. If either coordinate is null, the
        // map stays at zoom 20 on its default centre.
        if (res.getLatitude() != null && res.getLongitude() != null) {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(res.getLatitude(), res.getLongitude())));
        }
        //地图状态回调
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
                // reason is the code the map SDK passes for what started the change; it is only
                // logged.
                LogUtils.i("onMapStatusChangeStart,触发的类型 == " + reason);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }

        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });


        //触摸地图的动作
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                motionEvent.getAction();
            }
        });
    }

    /**
     * No presenter: everything this fragment shows comes from its arguments.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_local;
    }

    @Override
    public View getToolBar() {
        return null;
    }
}
