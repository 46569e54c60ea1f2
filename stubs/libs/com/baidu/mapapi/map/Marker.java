// Stand-in for the Baidu map SDK's marker: position, icon, anchor, stacking order and extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f, anchorY = 1f;
    Bundle extraInfo;
    Animation animation;

    public LatLng getPosition() { return position; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        if (map != null) {
            map.invalidate();
        }
    }

    public int getZIndex() { return zIndex; }

    public void setZIndex(int zIndex) { this.zIndex = zIndex; }

    public Bundle getExtraInfo() { return extraInfo; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    /** Nothing moves in the stand-in; the animation's last scale is what a real one ends at. */
    public void startAnimation() { }
}
