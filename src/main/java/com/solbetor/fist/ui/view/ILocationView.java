/*
 * Map location screen contract that exposes its SearchView and MapView, and receives a Baidu
 * BDLocation fix plus LocationGpsBean lists for address data and POI search.
 */
package com.solbetor.fist.ui.view;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.pojo.entry.map.LocationGpsBean;
import com.solbetor.fist.widget.SearchView;

import java.util.List;

/**
 * Shares its simple name with com.solbetor.fist.ui.view.market.ILocationView, so imports must name
 * the right package.
 */
public interface ILocationView extends IBaseView {

    void addressDataCallback(List<LocationGpsBean> gpsBeanList);

    void gpsLocation(BDLocation location);

    SearchView getSearchView();

    MapView getMapView();

    void poiSearchResult(List<LocationGpsBean> gpsBeanList);

}
