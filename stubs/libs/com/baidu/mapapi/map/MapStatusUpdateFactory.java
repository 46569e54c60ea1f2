// Stand-in for the Baidu map SDK's status-change factory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    public static MapStatusUpdate newLatLng(LatLng target) { return new MapStatusUpdate(target, Float.NaN, 0); }

    public static MapStatusUpdate newMapStatus(MapStatus status) { return new MapStatusUpdate(status.target, status.zoom, 0); }

    public static MapStatusUpdate zoomTo(float zoom) { return new MapStatusUpdate(null, zoom, 0); }

    public static MapStatusUpdate zoomIn() { return new MapStatusUpdate(null, Float.NaN, 1); }

    public static MapStatusUpdate zoomOut() { return new MapStatusUpdate(null, Float.NaN, -1); }

    /** Centres on the bounds and picks the deepest zoom at which they fit a width x height view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds b, int width, int height) {
        double span = Math.max(b.northeast.longitude - b.southwest.longitude, b.northeast.latitude - b.southwest.latitude);
        int px = Math.max(1, Math.min(width, height));
        float zoom = span <= 0 ? 20 : (float) Math.floor(Math.log(360.0 * px / (256 * span)) / Math.log(2));
        return new MapStatusUpdate(b.getCenter(), zoom, 0);
    }
}
