/*
 * Baidu map screen contract extending IBaseView. It covers map readiness, a progress popup that is
 * shown and hidden, marker taps and reuse of a location fix. For touch gestures, the down event
 * carries nothing, while the up event and each status change carry a LatLng. Result hooks cover
 * POI, geocoder, cloud and suggestion searches.
 */
package com.solbetor.fist.ui.view.home;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.solbetor.fist.base.IBaseView;

import java.util.List;

public interface IResMapView extends IBaseView {
    /**
     * 地图加载完成
     */
    void mapLoadedFinish();

    /**
     * 显示进度
     */
    void showProgressPopupWindow();

    /**
     * 隐藏进度
     */
    void hideProgressPopupWindow();

    /**
     * 拖动地图
     */
    void onMapStatusChangeCallback(final LatLng latLng);

    /**
     * poi搜索结果回调
     */
    void poiSearchResultCallback(final List<PoiInfo> poiInfoList);

    /**
     * geoCoder搜索结果回调
     */
    void geoCoderResultCallback(final List<PoiInfo> poiInfoList);

    // 自定义布局Marker点击事件回调
    void onMarkerClickEvent(final Marker marker);

    /**
     * 定位结果复用
     */
    void locationResultCallback(final BDLocation location);

    /**
     * 地图手势起点：手指按下
     */
    void mapActionDownMotionEvent();

    /**
     * 地图手势结束：手指抬起
     */
    void mapActionUpMotionEvent(final LatLng latLng);

    /**
     * Cloud search yields CloudPoiInfo rather than the PoiInfo used by the POI and geocoder hooks.
     */
    void cloudSearchResultCallback(List<CloudPoiInfo> poiInfoList);

    /**
     * Suggestions arrive as the nested SuggestionResult.SuggestionInfo type.
     */
    void suggestionSearchResultCallback(List<SuggestionResult.SuggestionInfo> suggestionList);
}
