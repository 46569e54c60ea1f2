// Stand-in for the Baidu LBS cloud reverse-geocode result (type only).
package com.baidu.mapapi.cloud;

public class CloudRgcResult {
}
