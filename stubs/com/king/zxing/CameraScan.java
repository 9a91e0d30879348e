// Stand-in for ZXingLite 2.0's CameraScan (com.king.zxing), which is not served.
package com.king.zxing;

import android.content.Intent;
import android.view.View;

import com.google.zxing.Result;
import com.king.zxing.analyze.Analyzer;

/**
 * The camera side of a scan screen. The camera is a device that is not here: startCamera opens
 * nothing, so no frame reaches the analyzer and the result callback is never called; the settings
 * are taken and have nothing to act on.
 */
public class CameraScan {

    public static final String SCAN_RESULT = "SCAN_RESULT";

    /** The text a scan screen returned in its result intent, or null. */
    public static String parseScanResult(Intent data) {
        return data != null ? data.getStringExtra(SCAN_RESULT) : null;
    }

    public CameraScan setPlayBeep(boolean playBeep) {
        return this;
    }

    public CameraScan setVibrate(boolean vibrate) {
        return this;
    }

    public CameraScan setCameraConfig(CameraConfig cameraConfig) {
        return this;
    }

    public CameraScan setNeedAutoZoom(boolean needAutoZoom) {
        return this;
    }

    public CameraScan setNeedTouchZoom(boolean needTouchZoom) {
        return this;
    }

    public CameraScan setDarkLightLux(float lux) {
        return this;
    }

    public CameraScan setBrightLightLux(float lux) {
        return this;
    }

    public CameraScan bindFlashlightView(View flashlightView) {
        return this;
    }

    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        return this;
    }

    public CameraScan setAnalyzer(Analyzer analyzer) {
        return this;
    }

    public CameraScan setAnalyzeImage(boolean analyze) {
        return this;
    }

    public void startCamera() {
    }

    public interface OnScanResultCallback {
        /** True when the screen handles the result itself. */
        boolean onScanResultCallback(Result result);
    }
}
