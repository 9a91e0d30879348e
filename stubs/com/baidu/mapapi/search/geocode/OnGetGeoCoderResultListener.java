// Stand-in for Baidu map's OnGetGeoCoderResultListener (com.baidu.mapapi), which is not served.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
