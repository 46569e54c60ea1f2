// Stand-in for the Baidu map SDK's projection: screen pixels <-> coordinates around the map's centre (256 px tiles).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) { this.map = map; }

    /**
     * Both axes share one linear scale here, unlike the Baidu SDK's Mercator projection, so
     * off-centre positions differ.
     */
    private double degreesPerPixel() { return 360.0 / (256 * Math.pow(2, map.status.zoom)); }

    public LatLng fromScreenLocation(Point p) {
        double d = degreesPerPixel();
        LatLng c = map.status.target;
        return new LatLng(c.latitude - (p.y - map.height() / 2.0) * d, c.longitude + (p.x - map.width() / 2.0) * d);
    }

    public Point toScreenLocation(LatLng ll) {
        double d = degreesPerPixel();
        LatLng c = map.status.target;
        return new Point((int) Math.round(map.width() / 2.0 + (ll.longitude - c.longitude) / d),
                (int) Math.round(map.height() / 2.0 - (ll.latitude - c.latitude) / d));
    }
}
