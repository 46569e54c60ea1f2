// Stand-in for the Baidu place search: the places are the app server's market resources (title or address holds the keyword).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.StandInServer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) { this.listener = listener; }

    public boolean searchInCity(final PoiCitySearchOption option) {
        deliver(new StandInServer.Work<PoiResult>() {
            @Override
            public PoiResult run() throws Exception {
                List<StandInServer.Place> places = StandInServer.places();
                StandInServer.City city = StandInServer.city(option.city, places);
                PoiResult r = new PoiResult();
                for (StandInServer.Place p : places) {
                    if (StandInServer.inCity(p, city) && StandInServer.matches(p, option.keyword)) {
                        r.pois.add(PoiInfo.of(p));
                    }
                }
                return r;
            }
        });
        return true;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        deliver(new StandInServer.Work<PoiResult>() {
            @Override
            public PoiResult run() throws Exception {
                List<StandInServer.Place> hits = new ArrayList<>();
                for (StandInServer.Place p : StandInServer.places()) {
                    if (StandInServer.matches(p, option.keyword)
                            && StandInServer.distance(option.location, p.location) <= option.radius) {
                        hits.add(p);
                    }
                }
                // Any other sort type keeps the order of StandInServer.places() here, whereas the
                // Baidu SDK ranks comprehensive results itself.
                if (option.sortType == PoiSortType.distance_from_near_to_far) {
                    Collections.sort(hits, new Comparator<StandInServer.Place>() {
                        @Override
                        public int compare(StandInServer.Place a, StandInServer.Place b) {
                            return Double.compare(StandInServer.distance(option.location, a.location),
                                    StandInServer.distance(option.location, b.location));
                        }
                    });
                }
                PoiResult r = new PoiResult();
                int from = Math.min(hits.size(), option.pageNum * option.pageCapacity);
                for (StandInServer.Place p : hits.subList(from, Math.min(hits.size(), from + option.pageCapacity))) {
                    r.pois.add(PoiInfo.of(p));
                }
                return r;
            }
        });
        return true;
    }

    private void deliver(StandInServer.Work<PoiResult> work) {
        StandInServer.ask(work, new StandInServer.Done<PoiResult>() {
            @Override
            public void done(PoiResult result) {
                if (result == null) {
                    result = new PoiResult();
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                } else if (result.pois.isEmpty()) {
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                }
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    /**
     * Empty here, while the Baidu SDK frees the search object in it.
     */
    public void destroy() { }
}
