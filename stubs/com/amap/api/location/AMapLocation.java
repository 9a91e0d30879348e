// Stand-in for AMap location's AMapLocation (com.amap.api.location, pre-5.6 API), which is not served.
package com.amap.api.location;

import android.location.Location;

/** A position with an error code: 0 for a fix, another code when there is none. */
public class AMapLocation extends Location {

    private final int errorCode;

    AMapLocation(Location location) {
        super(location);
        errorCode = 0;
    }

    AMapLocation(int errorCode) {
        super("amap");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
