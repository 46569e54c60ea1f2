// Stand-in for the Baidu geocoder's request: a city and an address in it.
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city, address;

    public GeoCodeOption city(String city) { this.city = city; return this; }

    public GeoCodeOption address(String address) { this.address = address; return this; }
}
