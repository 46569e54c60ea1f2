// Stand-in for the Baidu LBS cloud search: the "geotable" is the app server's market resources.
package com.baidu.mapapi.cloud;

import com.baidu.mapapi.StandInServer;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class CloudManager {
    private static final CloudManager INSTANCE = new CloudManager();
    private final List<CloudListener> listeners = new ArrayList<>();

    public static CloudManager getInstance() { return INSTANCE; }

    public void init() { }

    public void registerListener(CloudListener listener) { listeners.add(listener); }

    public void unregisterListener() { listeners.clear(); }

    /**
     * The ak, geoTableId and tags fields are ignored here, and the bound alone filters the app
     * server's resources, whereas the LBS cloud searches the geotable named by geoTableId.
     */
    public boolean boundSearch(BoundSearchInfo info) {
        String[] c = info.bound.split("[,;]");
        final double w = Double.parseDouble(c[0]), s = Double.parseDouble(c[1]);
        final double e = Double.parseDouble(c[2]), n = Double.parseDouble(c[3]);
        search(new Filter() {
            @Override
            public boolean keep(StandInServer.Place p) {
                return p.location.longitude >= w && p.location.longitude <= e
                        && p.location.latitude >= s && p.location.latitude <= n;
            }
        });
        return true;
    }

    public boolean nearbySearch(final NearbySearchInfo info) {
        String[] c = info.location.split(",");
        final LatLng centre = new LatLng(Double.parseDouble(c[0]), Double.parseDouble(c[1]));
        search(new Filter() {
            @Override
            public boolean keep(StandInServer.Place p) { return StandInServer.distance(centre, p.location) <= info.radius; }
        });
        return true;
    }

    private interface Filter {
        boolean keep(StandInServer.Place p);
    }

    private void search(final Filter filter) {
        StandInServer.ask(new StandInServer.Work<CloudSearchResult>() {
            @Override
            public CloudSearchResult run() throws Exception {
                CloudSearchResult r = new CloudSearchResult();
                for (StandInServer.Place p : StandInServer.places()) {
                    if (filter.keep(p)) {
                        CloudPoiInfo info = new CloudPoiInfo();
                        info.title = p.title;
                        info.address = p.address;
                        info.latitude = p.location.latitude;
                        info.longitude = p.location.longitude;
                        info.extras.put("url", p.url);
                        info.extras.put("res_id", p.id);
                        r.poiList.add(info);
                    }
                }
                // Every hit comes back in one result, with total equal to the hit count and no
                // paging as in the cloud search.
                r.total = r.poiList.size();
                return r;
            }
        }, new StandInServer.Done<CloudSearchResult>() {
            @Override
            public void done(CloudSearchResult result) {
                for (CloudListener l : new ArrayList<>(listeners)) {
                    l.onGetSearchResult(result != null ? result : new CloudSearchResult(), result != null ? 0 : -1);
                }
            }
        });
    }
}
