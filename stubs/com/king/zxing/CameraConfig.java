// Stand-in for ZXingLite 2.0's CameraConfig (com.king.zxing), which is not served: no camera is set up here.
package com.king.zxing;

public class CameraConfig {
}
