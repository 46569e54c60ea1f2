// Stand-in for the Baidu map SDK's overlay: something kept on the map until removed or cleared.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public boolean isRemoved() { return map == null; }
}
