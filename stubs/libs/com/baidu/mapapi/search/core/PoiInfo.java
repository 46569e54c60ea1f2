// Stand-in for the Baidu search SDK's place.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.StandInServer;
import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String uid;
    public String city;
    public LatLng location;

    public LatLng getLocation() { return location; }

    /**
     * Not in the Baidu SDK; city stays null here.
     */
    public static PoiInfo of(StandInServer.Place p) {
        PoiInfo info = new PoiInfo();
        info.name = p.title;
        info.address = p.address;
        info.uid = p.id;
        info.location = p.location;
        return info;
    }
}
