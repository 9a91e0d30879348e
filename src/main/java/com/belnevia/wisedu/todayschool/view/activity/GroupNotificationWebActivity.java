/*
 * Hosts a WebView that loads the URL passed in the starting Intent, shows the page's title and
 * load progress, and answers the page's file-upload requests with a camera photo or a picked file.
 * onCreate binds the views, reads the Intent and wires the back button, then applies the settings
 * and installs the clients. WebChromeClientImpl stores the page's pending callback in one of two
 * shared fields and opens showSheetDialog. The user's choice then ends in onActivityResult or
 * answerNoFile, which answer that callback and clear the fields so the next upload request can
 * start fresh.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.utils.CookieUtis;
import com.belnevia.wisedu.utils.MediaUtility;

import java.io.File;

public class GroupNotificationWebActivity extends MvpActivity {

    /**
     * Intent extra key whose value selects the mode; the value NORMAL turns on cookie sync before
     * loading and in-page back navigation from the back arrow.
     */
    public static final String TYPE = "TYPE";
    public static final String NORMAL = "NORMAL";
    private WebView webView;
    private WebSettings webSettings;
    /**
     * Pending callback from the single-Uri openFileChooser overloads; it is set per request and
     * nulled once answered.
     */
    public ValueCallback<Uri> mFilePathCallback;
    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris; it is also nulled
     * once answered.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;
    public static final int FILECHOOSER_RESULTCODE = 5173;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Request code for the file picker started from the sheet's second item, matched in
     * onActivityResult.
     */
    public static final int REQUEST_FILE_PICKER = 5175;
    private ImageView ivBack;
    private String type;
    private TextView mTitle;
    private ProgressBar progressBar;
    /**
     * Temporary file the camera writes to, created when camera permission is granted and read when
     * the CropUtil.REQUEST_CAMERA result arrives.
     */
    public File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notification_web);
        // initView1 must run first because initData uses ivBack and webView, and initSetting uses
        // webView.
        initView1();
        initData();
        initSetting();
        initClient();
    }

    private void initClient() {
        WebChromeClientImpl webChromeClient = new WebChromeClientImpl();
        // A plain WebViewClient keeps links that the page opens inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(webChromeClient);
    }

    private void initSetting() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // With LOAD_NO_CACHE every page is fetched from the network, never from the WebView's
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        // A fixed 100 percent text zoom keeps page text at the page's own size whatever the system
        // font scale is.
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    private void initData() {
        String jumpUrl = getIntent().getStringExtra("JumpUrl");
        type = getIntent().getStringExtra(TYPE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In NORMAL mode the arrow first steps back through page history and closes the
                // screen only when no history is left; any other mode closes at once.
                if (type.equals(NORMAL)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        // Without a JumpUrl extra nothing is loaded and the WebView stays blank.
        if (jumpUrl != null) {
            if (type.equals(NORMAL))
                CookieUtis.synCookies(this, jumpUrl, webView);
            webView.loadUrl(jumpUrl);
        }
    }

    private void initView1() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.webview);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back in page history while there is any; otherwise the
        // default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Cache, history and form data are cleared before destroy(), because the WebView must
            // not be used after it is destroyed.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Routes every file-chooser entry point into the shared callback fields and the sheet dialog,
     * and mirrors the page title and progress into the header views.
     */
    public class WebChromeClientImpl extends WebChromeClient {

        // Legacy file chooser entry points
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mFilePathCallback = valueCallback;
            showSheetDialog();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            mFilePathCallback = valueCallback;
            showSheetDialog();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mFilePathCallback = valueCallback;
            showSheetDialog();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that filePathCallback will be called later, by
            // onActivityResult or answerNoFile.
            mFilePathCallbacks = filePathCallback;
            showSheetDialog();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            mTitle.setText(s);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // The bar shows only while a load is in progress; for example 45 shows the bar at 45,
            // while 0 or 100 hide it.
            if (i > 0 && i < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(i);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_PICKER) {
            // With no callback pending there is nobody to answer.
            if (mFilePathCallback == null && mFilePathCallbacks == null) {
                return;
            }
            // On cancel, answerNoFile answers with null and clears both fields, so both blocks
            // below are skipped.
            if (resultCode != RESULT_OK) {
                answerNoFile();
            }
            if (mFilePathCallback != null) {
                Uri result = null;
                // Only a RESULT_OK result carrying data gives a Uri. MediaUtility turns that Uri
                // into a file path, which is passed on as a file Uri.
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                        Uri uri = Uri.fromFile(new File(path));
                    mFilePathCallback.onReceiveValue(uri);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
            if (mFilePathCallbacks != null) {
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null) {
                        String path = MediaUtility.getPath(getApplicationContext(), result);
                        Uri uri = Uri.fromFile(new File(path));
                        mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both fields are cleared so that a later chooser request is not answered with this
            // result.
            mFilePathCallback = null;
            mFilePathCallbacks = null;
        } else if (requestCode == CropUtil.REQUEST_CAMERA) {
            // Result of the camera opened through CropUtil.openCamera
            if (mFilePathCallbacks != null)
                if (mCameraFile != null && resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(mCameraFile);
                    mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallbacks.onReceiveValue(null);
                }
            mFilePathCallback = null;
            mFilePathCallbacks = null;
        }
    }

    /**
     * Every path out of this sheet must end with the pending callback answered, either through
     * onActivityResult or through answerNoFile.
     */
    private void showSheetDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        dialog.setTitle("添加图片");
        dialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Camera permission is requested first. On grant a temporary file is created and
                // the camera is opened on it, with the result expected under
                // CropUtil.REQUEST_CAMERA; on denial the page is answered with no file.
                PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
                    @Override
                    public void onPermissionGranted() {
                        mCameraFile = CropUtil.createTmpFile();
                        CropUtil.openCamera(GroupNotificationWebActivity.this, mCameraFile, false);
                    }
                }, new PermissionHelper.OnPermissionDeniedListener() {
                    @Override
                    public void onPermissionDenied() {
                        answerNoFile();
                    }
                }, true, "相机", new String[]{"android.permission-group.CAMERA"});

            }
        });
        dialog.addSheetItem("从相册中选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            }
        });
        // Dismissing the sheet answers with no file, so the page is not left waiting on its
        // chooser.
        dialog.setOnDialogCancelListener(new ActionSheetDialog.OnDialogCancelListener() {
            @Override
            public void onCancelClick() {
                answerNoFile();
            }
        });
        dialog.setSheetItems();
        dialog.showDialog();
    }

    /** Answers the page's pending file chooser with no file, so that it can be used again. */
    private void answerNoFile() {
        // Each field is answered at most once and then nulled, so a second call does nothing.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
            mFilePathCallbacks = null;
        }
    }
}
