// Stand-in for the Baidu map SDK's circle options: a circle overlay is kept, not drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
    public CircleOptions center(LatLng center) { return this; }

    public CircleOptions radius(int radius) { return this; }

    public CircleOptions fillColor(int color) { return this; }

    public CircleOptions stroke(Stroke stroke) { return this; }

    @Override
    Overlay build() { return new Overlay(); }
}
