/*
 * Scanning screen built on the library's CaptureActivity: after the base onCreate, initScan starts
 * the camera with beep, vibration, touch zoom and a flashlight view, then swaps in a decoder
 * limited to QR codes.
 */
package com.belnevia.wisedu.activity

import android.os.Bundle
import com.king.zxing.CameraConfig
import com.king.zxing.CaptureActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.belnevia.wisedu.R

class ScanActivity: CaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScan()
    }
    private fun initScan(){
        cameraScan.setPlayBeep(true)
            .setVibrate(true)
            .setCameraConfig(CameraConfig())
            .setNeedAutoZoom(false)
            .setNeedTouchZoom(true)
            .setDarkLightLux(45f)
            .setBrightLightLux(100f)
            .bindFlashlightView(ivFlashlight)
            .setOnScanResultCallback(this)
            .setAnalyzer(MultiFormatAnalyzer(DecodeConfig()))
            .setAnalyzeImage(true)
            .startCamera()

        // 此处可手动修改参数，进行性能优化
        val decodeConfig = DecodeConfig()
        // Limits decoding to QR hints and to a centered box 0.8 of the preview instead of the
        // whole frame; zero offsets keep the box centered.
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
            .setFullAreaScan(false)
            .setAreaRectRatio(0.8f)
            .setAreaRectVerticalOffset(0)
            .setAreaRectHorizontalOffset(0)
        // Replaces the default multi-format analyzer set before startCamera with this QR-only one.
        cameraScan.setVibrate(true).setAnalyzer(MultiFormatAnalyzer(decodeConfig))

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan
    }
}
