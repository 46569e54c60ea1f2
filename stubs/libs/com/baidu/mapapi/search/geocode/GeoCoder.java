// Stand-in for the Baidu geocoder: cities and resource addresses of the app server <-> points.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.StandInServer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    /** Reverse geocoding lists the places within this many metres, at most ten. */
    static final double NEAR = 5000;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) { this.listener = listener; }

    /** The address's city centre if the address names a city, else the first resource at that address in the city. */
    public boolean geocode(final GeoCodeOption option) {
        StandInServer.ask(new StandInServer.Work<GeoCodeResult>() {
            @Override
            public GeoCodeResult run() throws Exception {
                List<StandInServer.Place> places = StandInServer.places();
                GeoCodeResult r = new GeoCodeResult();
                StandInServer.City named = StandInServer.city(option.address, places);
                if (named != null) {
                    r.location = named.centre;
                } else {
                    StandInServer.City city = StandInServer.city(option.city, places);
                    for (StandInServer.Place p : places) {
                        if (r.location == null && StandInServer.inCity(p, city) && StandInServer.matches(p, option.address)) {
                            r.location = p.location;
                        }
                    }
                }
                r.error = r.location == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
                return r;
            }
        }, new StandInServer.Done<GeoCodeResult>() {
            @Override
            public void done(GeoCodeResult result) {
                if (result == null) {
                    result = new GeoCodeResult();
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Only the place list is filled here (the ten nearest within NEAR), whereas the Baidu SDK's
     * result also gives the point's address.
     */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        StandInServer.ask(new StandInServer.Work<ReverseGeoCodeResult>() {
            @Override
            public ReverseGeoCodeResult run() throws Exception {
                List<StandInServer.Place> near = new ArrayList<>();
                for (StandInServer.Place p : StandInServer.places()) {
                    if (StandInServer.distance(option.location, p.location) <= NEAR) {
                        near.add(p);
                    }
                }
                Collections.sort(near, new Comparator<StandInServer.Place>() {
                    @Override
                    public int compare(StandInServer.Place a, StandInServer.Place b) {
                        return Double.compare(StandInServer.distance(option.location, a.location),
                                StandInServer.distance(option.location, b.location));
                    }
                });
                ReverseGeoCodeResult r = new ReverseGeoCodeResult();
                for (StandInServer.Place p : near.subList(0, Math.min(10, near.size()))) {
                    r.poiList.add(PoiInfo.of(p));
                }
                return r;
            }
        }, new StandInServer.Done<ReverseGeoCodeResult>() {
            @Override
            public void done(ReverseGeoCodeResult result) {
                if (result == null) {
                    result = new ReverseGeoCodeResult();
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Does nothing here, while the Baidu SDK releases the geocoder in it.
     */
    public void destroy() { }
}
