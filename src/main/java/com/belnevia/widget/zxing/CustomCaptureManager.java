package com.belnevia.widget.zxing;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Camera scanning for CustomCaptureActivity. Each scanned text is also sent as a local broadcast
 * "QRCodeImpl" with "result", as a code read from a photo is. With isKeep the screen stays open
 * and scans on; otherwise it returns the result and closes.
 */
public class CustomCaptureManager extends CaptureManager {
    private final Activity activity;
    private final boolean isKeep;

    public CustomCaptureManager(Activity activity, DecoratedBarcodeView barcodeView, boolean isKeep) {
        super(activity, barcodeView);
        this.activity = activity;
        this.isKeep = isKeep;
    }

    @Override
    protected void returnResult(BarcodeResult rawResult) {
        Intent intent = resultIntent(rawResult, null);
        intent.putExtra("result", rawResult.getText());
        intent.setAction("QRCodeImpl");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        if (isKeep) {
            decode();
        } else {
            super.returnResult(rawResult);
        }
    }
}
