/*
 * Runs a full-screen QR code scanner on the ZXing embedded barcode view and returns what it reads.
 * onCreate lays out the screen, then creates CustomCaptureManager and starts decoding before the
 * views and listeners are set up; the lifecycle, permission and key callbacks forward to that
 * manager or to the barcode view. A user can instead pick a photo: the camera is paused, the
 * picker result comes back in onActivityResult, and a decoded image is delivered both as the
 * activity result and as a local broadcast before the screen closes. A network receiver toggles an
 * offline notice while the screen lives.
 */
package com.belnevia.widget.zxing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aliyun.utils.AppUtils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.ui.view.widget.SBUtils;
import com.belnevia.widget.R;

import java.util.List;

/**
 * 自定义扫描二维码界面
 */
public class CustomCaptureActivity extends AppCompatActivity {
    public static final String TAG = "CustomCaptureActivity";
    public static final String IS_KEEP = "isKeep";
    /**
     * Read from the IS_KEEP intent extra in startDecode and handed to CustomCaptureManager; false
     * when the extra is absent.
     */
    boolean isKeep = false; // 是否连续扫描二维码;
    CustomCaptureManager captureManager;
    DecoratedBarcodeView decoratedBarcodeView;
    ImageView ivClose;
    ImageView captureScanLine;
    TextView tvChoosePhoto;
    TextView tvNetStatus;

    /**
     * Created and registered in initListeners during onCreate and unregistered in onDestroy, so
     * the two must stay paired.
     */
    BroadcastReceiver netStatusReceiver;


    /**
     * 选择图片
     */
    private static final int REQUEST_CODE_PHOTO = 0x1234;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SBUtils.setStatusBarTransAndFullScreen(this);
        SBUtils.setStatusBarMode(this);

        setContentView(R.layout.layout_custom_capture);

        ivClose = findViewById(R.id.iv_close);
        tvChoosePhoto = findViewById(R.id.tv_choose_photo);
        decoratedBarcodeView = findViewById(R.id.barcode_view);
        captureScanLine = findViewById(R.id.capture_scan_line);
        tvNetStatus = findViewById(R.id.tv_net_status);

        // The manager is built here in onCreate because onResume, onPause and onSaveInstanceState
        // dereference it without a null check.
        startDecode(savedInstanceState);
        initViews();
        initListeners();
    }

    private void startDecode(Bundle savedInstanceState) {
        isKeep = getIntent().getBooleanExtra(IS_KEEP, false);
        // 初始化扫描框
        captureManager = new CustomCaptureManager(this, decoratedBarcodeView, isKeep);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // 开始扫描
        captureManager.decode();
    }

    private void initViews() {
        // 无网络时显示网络状态提示
        tvNetStatus.setVisibility(ScanUtils.isNetWorkAvailable(this) ? View.GONE : View.VISIBLE);
        // The barcode view's built-in status text is hidden, as is its viewfinder below.
        decoratedBarcodeView.getStatusView().setVisibility(View.GONE);

        // 隐藏默认的扫描框
        ViewfinderView viewfinderView = findViewById(com.google.zxing.client.android.R.id.zxing_viewfinder_view);
        // INVISIBLE rather than GONE keeps the viewfinder's space in the layout while the animated
        // scan line stands in for it visually.
        viewfinderView.setVisibility(View.INVISIBLE);


        // 从上向下移动
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.1f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        // Each sweep moves the line from 10% to 90% of the parent's height with no horizontal
        // change; in a 1000 px tall parent it travels from 100 px to 900 px in 2000 ms.
        animation.setDuration(2000);
        // -1 equals Animation.INFINITE, and RESTART jumps the line back to the top after each
        // sweep instead of reversing.
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.RESTART);
        captureScanLine.startAnimation(animation);
    }

    private void initListeners() {
        // 关闭当前页面
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 根据本地图片识别二维码
        tvChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is paused before the picker opens; onResume restarts it when this
                // activity returns to the foreground.
                captureManager.onPause();
                ModuleCommImpl.getInstance().openPhoto(CustomCaptureActivity.this, false, false, 1, REQUEST_CODE_PHOTO);
            }
        });
        // 监听网络变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tvNetStatus.setVisibility(ScanUtils.isNetWorkAvailable(CustomCaptureActivity.this) ? View.GONE : View.VISIBLE);
            }
        };
        // The receiver is registered with a broadcaster permission built from the app name plus
        // ".custom.permission", so only senders holding that permission reach it; each delivery
        // re-checks connectivity and toggles the offline notice.
        registerReceiver(netStatusReceiver, intentFilter, AppUtils.getAppName(this) + ".custom.permission", null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo-picker request is handled, and a pick that returns no data intent does
        // nothing, leaving scanning to resume in onResume.
        if (requestCode == REQUEST_CODE_PHOTO && data != null) {
            //从图库中选择图片
            List<String> selectPathList = data.getStringArrayListExtra("select_result");
            if (selectPathList != null && !selectPathList.isEmpty()) {
                // Only the first selected path is decoded; an empty or missing list is ignored.
                String path = selectPathList.get(0);
                ScanUtils.analyzeBitmap(path, new ScanUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        // One intent carries the decoded text twice: as SCAN_RESULT for the
                        // activity result, and as result with action QRCodeImpl for local
                        // broadcast listeners.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("SCAN_RESULT", result);
                        setResult(RESULT_OK, resultIntent);
                        resultIntent.putExtra("result", result);
                        resultIntent.setAction("QRCodeImpl");
                        LocalBroadcastManager.getInstance(CustomCaptureActivity.this).sendBroadcast(resultIntent);
                        finish();
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        // On failure the activity stays open and only a short toast is shown.
                        Toast.makeText(getApplicationContext(), "识别二维码失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
        if (netStatusReceiver != null) {
            unregisterReceiver(netStatusReceiver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the barcode view consumes stop here; any other key falls through to the default
        // activity handling.
        return decoratedBarcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
