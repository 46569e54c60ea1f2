// Stand-in for the Baidu map SDK's marker options.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType { none, drop, grow, jump }

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f, anchorY = 1f;
    private int zIndex;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    /**
     * In this stub, draggable, alpha, animateType and flat are accepted but ignored, whereas the
     * Baidu SDK applies them to the marker it adds.
     */
    public MarkerOptions draggable(boolean draggable) { return this; }

    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }

    public MarkerOptions alpha(float alpha) { return this; }

    public MarkerOptions animateType(MarkerAnimateType type) { return this; }

    public MarkerOptions flat(boolean flat) { return this; }

    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }

    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }

    @Override
    Overlay build() {
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        m.zIndex = zIndex;
        m.extraInfo = extraInfo;
        return m;
    }
}
