// Stand-in for AMap location's AMapLocationListener (com.amap.api.location, pre-5.6 API), which is not served.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
