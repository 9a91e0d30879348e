// Stand-in for AMap location's AMapLocationClientOption (com.amap.api.location, pre-5.6 API), which is not served.
package com.amap.api.location;

/** The location settings; the client asks Android's providers the same way whatever they are. */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }
}
