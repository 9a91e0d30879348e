// Stand-in for Baidu map's GeoCodeOption (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.search.geocode;

/** An address to look up, within a city. */
public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
