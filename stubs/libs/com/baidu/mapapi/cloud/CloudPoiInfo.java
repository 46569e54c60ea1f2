// Stand-in for the Baidu LBS cloud's hit: a resource's title, position and extras ("url", "res_id").
package com.baidu.mapapi.cloud;

import java.util.HashMap;
import java.util.Map;

public class CloudPoiInfo {
    public String title;
    public String address;
    public double latitude;
    public double longitude;
    public Map<String, Object> extras = new HashMap<>();
}
