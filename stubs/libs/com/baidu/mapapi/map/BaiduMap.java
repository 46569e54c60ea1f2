// Stand-in for the Baidu map SDK's map controller: keeps status, overlays and listeners, reports each change as the SDK does.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    private float maxZoom = 21, minZoom = 4;
    final List<Overlay> overlays = new ArrayList<>();
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfig;
    private boolean myLocationEnabled;
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;

    BaiduMap(MapView view) { this.view = view; }

    int width() { return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels; }

    int height() { return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels; }

    public MapStatus getMapStatus() {
        MapStatus s = new MapStatus(status.target, status.zoom);
        Projection p = getProjection();
        s.bound = new com.baidu.mapapi.model.LatLngBounds.Builder()
                .include(p.fromScreenLocation(new Point(0, 0)))
                .include(p.fromScreenLocation(new Point(width(), height()))).build();
        return s;
    }

    public Projection getProjection() { return new Projection(this); }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        status = new MapStatus(status.target, clampZoom(status.zoom));
    }

    private float clampZoom(float z) { return Math.max(minZoom, Math.min(maxZoom, z)); }

    public void setMapStatus(MapStatusUpdate update) { change(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION); }

    /**
     * Here an animated update lands at once, just as setMapStatus does, with only the reported
     * reason told apart; the SDK moves the map to the new status over time.
     */
    public void animateMapStatus(MapStatusUpdate update) { change(update, OnMapStatusChangeListener.REASON_API_ANIMATION); }

    /** The new status holds at once; the listener hears start, change and finish once the caller's work is done. */
    private void change(MapStatusUpdate u, final int reason) {
        LatLng target = u.target != null ? u.target : status.target;
        float zoom = Float.isNaN(u.zoom) ? status.zoom : u.zoom;
        status = new MapStatus(target, clampZoom(zoom + u.zoomBy));
        view.invalidate();
        // onMapStatusChange is called once, just before finish, and not repeatedly while the
        // change runs as it is in the SDK.
        main.post(new Runnable() {
            @Override
            public void run() {
                fireStart(reason);
                fireFinish();
            }
        });
    }

    void fireStart(int reason) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(getMapStatus());
            statusListener.onMapStatusChangeStart(getMapStatus(), reason);
        }
    }

    void fireFinish() {
        if (statusListener != null) {
            statusListener.onMapStatusChange(getMapStatus());
            statusListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    /** A drag by (dx, dy) pixels moves the centre the other way. */
    void panBy(float dx, float dy) {
        LatLng c = getProjection().fromScreenLocation(new Point((int) (width() / 2f - dx), (int) (height() / 2f - dy)));
        status = new MapStatus(c, status.zoom);
        view.invalidate();
    }

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    /** A tap hits the top-most marker whose icon covers the point. */
    boolean tapped(float x, float y) {
        Marker hit = null;
        Projection p = getProjection();
        for (Overlay o : overlays) {
            if (!(o instanceof Marker)) {
                continue;
            }
            Marker m = (Marker) o;
            Point at = p.toScreenLocation(m.position);
            // A marker without an icon bitmap is hit-tested as a 40 by 40 pixel box placed by its
            // anchor.
            int w = m.icon != null && m.icon.bitmap != null ? m.icon.bitmap.getWidth() : 40;
            int h = m.icon != null && m.icon.bitmap != null ? m.icon.bitmap.getHeight() : 40;
            float left = at.x - m.anchorX * w, top = at.y - m.anchorY * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h && (hit == null || m.zIndex >= hit.zIndex)) {
                hit = m;
            }
        }
        return hit != null && markerListener != null && markerListener.onMarkerClick(hit);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.build();
        o.map = this;
        overlays.add(o);
        view.invalidate();
        return o;
    }

    void removeOverlay(Overlay o) {
        overlays.remove(o);
        o.map = null;
        view.invalidate();
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    void invalidate() { view.invalidate(); }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setMyLocationConfiguration(MyLocationConfiguration config) { locationConfig = config; }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        if (myLocationEnabled && locationConfig != null
                && locationConfig.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
        view.invalidate();
    }

    public MyLocationData getLocationData() { return locationData; }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) { statusListener = l; }

    public void setOnMapTouchListener(OnMapTouchListener l) { touchListener = l; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerListener = l; }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            main.post(new Runnable() {
                @Override
                public void run() { fireLoaded(); }
            });
        }
    }

    void fireLoaded() {
        loaded = true;
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }
}
