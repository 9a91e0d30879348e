// Stand-in for ZXingLite 2.0's CaptureActivity (com.king.zxing), which is not served.
package com.king.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

/**
 * A scan screen: shows the subclass's layout (its flashlight button has the id "ivFlashlight")
 * and returns a result's text under CameraScan.SCAN_RESULT unless the subclass handles it.
 */
public abstract class CaptureActivity extends AppCompatActivity implements CameraScan.OnScanResultCallback {

    protected View ivFlashlight;
    private final CameraScan cameraScan = new CameraScan();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ivFlashlight = findViewById(getResources().getIdentifier("ivFlashlight", "id", getPackageName()));
    }

    public abstract int getLayoutId();

    public CameraScan getCameraScan() {
        return cameraScan;
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        setResult(RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, result.getText()));
        finish();
        return true;
    }
}
