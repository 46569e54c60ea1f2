// Stand-in for the Baidu LBS cloud's nearby search request: "lat,lng" and a radius in metres.
package com.baidu.mapapi.cloud;

public class NearbySearchInfo {
    public String ak;
    public int geoTableId;
    public String location;
    public int radius;
}
