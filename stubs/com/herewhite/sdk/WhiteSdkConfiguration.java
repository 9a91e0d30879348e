// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.WhiteSdkConfiguration).
package com.herewhite.sdk;

import com.herewhite.sdk.domain.DeviceType;

public class WhiteSdkConfiguration {
    public WhiteSdkConfiguration(DeviceType deviceType, double zoomMaxScale, double zoomMinScale, boolean debug) {
    }
}
