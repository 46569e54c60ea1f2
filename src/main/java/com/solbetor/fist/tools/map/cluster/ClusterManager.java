/*
 * Items are loaded with addItems and emptied with clearItems, and cluster() rebuilds every marker
 * from the map's current projection. onMapStatusChangeFinish calls cluster() after each camera
 * move, then forwards the MapStatus to an optional Handler. mMarkers links each drawn marker to
 * its cluster so that onMarkerClick can send a tap to the item or cluster listener. The map's
 * status-change and marker-click callbacks drive all of this once the manager is set as that
 * listener.
 */
package com.solbetor.fist.tools.map.cluster;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items lying within 100 screen pixels of each other into one marker, redone after each
 * map move; a tap on a marker reports its cluster, or its item when it holds one.
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    /**
     * Radius in screen pixels, measured from a cluster's seed point (its first item) with a strict
     * less-than, so an item exactly 100 px away starts its own cluster.
     */
    private static final int DISTANCE_PX = 100;
    private final BaiduMap mMap;
    private final List<T> mItems = new ArrayList<>();
    /**
     * Each drawn marker and the cluster it stands for; cluster() empties and refills it, so it
     * only ever holds the current markers.
     */
    private final Map<Marker, Cluster<T>> mMarkers = new HashMap<>();
    private OnClusterClickListener<T> mClusterClickListener;
    private OnClusterItemClickListener<T> mItemClickListener;
    private Handler mHandler;
    /**
     * The `what` code put on each message sent to mHandler; only read when mHandler is set.
     */
    private int mWhat;

    public ClusterManager(Context context, BaiduMap map) {
        mMap = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    public void setHandler(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    public void clearItems() {
        mItems.clear();
    }

    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    public void cluster() {
        // Old markers are removed from the map first; without this each re-cluster would stack new
        // overlays on the previous ones.
        for (Overlay marker : mMarkers.keySet()) {
            marker.remove();
        }
        mMarkers.clear();
        List<Cluster<T>> clusters = new ArrayList<>();
        List<Point> centres = new ArrayList<>();
        // Single greedy pass: each item joins the first cluster, in creation order, whose seed
        // point is under DISTANCE_PX away, or else starts a new cluster. For example, items at
        // x=0, 80 and 160 on one row: 80 joins the first cluster, but 160 is 160 px from that seed
        // at 0 and starts a second cluster, even though it is only 80 px from the middle item. The
        // order of mItems can therefore change the grouping.
        for (T item : mItems) {
            // Positions are projected at the current zoom, so the same items group differently
            // after zooming.
            Point p = mMap.getProjection().toScreenLocation(item.getPosition());
            Cluster<T> into = null;
            for (int i = 0; i < clusters.size() && into == null; i++) {
                Point c = centres.get(i);
                if (Math.hypot(c.x - p.x, c.y - p.y) < DISTANCE_PX) {
                    into = clusters.get(i);
                }
            }
            if (into == null) {
                into = new Cluster<>();
                clusters.add(into);
                centres.add(p);
            }
            into.items.add(item);
        }
        for (Cluster<T> c : clusters) {
            // The marker sits at the first item's position and uses the first item's icon.
            MarkerOptions options = new MarkerOptions().position(c.getPosition()).icon(c.items.get(0).getBitmapDescriptor());
            mMarkers.put((Marker) mMap.addOverlay(options), c);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers this manager did not draw map to null and return false, leaving the tap to the
        // map's default handling.
        Cluster<T> c = mMarkers.get(marker);
        if (c == null) {
            return false;
        }
        // A one-item cluster reports its item; larger ones go to the cluster listener. With no
        // listener set, the tap returns false.
        if (c.getSize() == 1) {
            return mItemClickListener != null && mItemClickListener.onClusterItemClick(c.items.get(0));
        }
        return mClusterClickListener != null && mClusterClickListener.onClusterClick(c);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Markers are rebuilt before the Handler is told, so a receiver sees the new markers; the
        // message carries mWhat and the MapStatus as its obj.
        cluster();
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(mWhat, status);
            mHandler.sendMessage(msg);
        }
    }
}
