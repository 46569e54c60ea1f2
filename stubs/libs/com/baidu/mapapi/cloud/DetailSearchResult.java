// Stand-in for the Baidu LBS cloud detail result (type only).
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
}
