// Stand-in for the Baidu place search's result.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> pois = new ArrayList<>();

    public List<PoiInfo> getAllPoi() { return pois; }
}
