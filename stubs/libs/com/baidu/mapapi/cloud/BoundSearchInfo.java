// Stand-in for the Baidu LBS cloud's bound search request: "lng,lat;lng,lat" (south-west;north-east).
package com.baidu.mapapi.cloud;

public class BoundSearchInfo {
    public String ak;
    public int geoTableId;
    public String bound;
    public String tags;
}
