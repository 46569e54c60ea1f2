// Stand-in for the Baidu geocoder's reverse result: the places around the point, nearest first.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    List<PoiInfo> poiList = new ArrayList<>();

    public List<PoiInfo> getPoiList() { return poiList; }
}
