/*
 * Hosts a WebView for one web page whose URL arrives in the "openUrl" intent extra, and links that
 * page to native features in both directions. initIntent first rewrites the URL with cached
 * school, teacher or student ids, chosen by which path fragments it contains. onCreate must keep
 * its call order, because initView1, initSetting and initData all read the flags and URL that
 * initIntent sets. Native code reaches the page by loading "javascript:" URLs for keyboard state,
 * comments, upload results, Wi-Fi details and payment refresh, and a JSHook built from this
 * activity is exposed to the page as "android". File-chooser, camera, file-picker and QR-scan
 * results all return through onActivityResult, keyed by request code.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.kf5.sdk.im.utils.AudioManager;
import com.kf5.sdk.system.utils.SPUtils;
import com.king.zxing.CameraScan;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.todayschool.GetWifiMac;
import com.belnevia.wisedu.todayschool.JSHook;
import com.netease.nim.chatroom.demo.education.event.RefreshEvent;
import com.belnevia.wisedu.todayschool.alilive.live.util.ThreadUtils;
import com.belnevia.wisedu.todayschool.event.ReloadEvent;
import com.belnevia.wisedu.todayschool.event.WxpayEvent;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.utils.CookieUtis;
import com.belnevia.wisedu.utils.KeyboardStateObserver;
import com.belnevia.wisedu.utils.MediaUtility;
import com.belnevia.wisedu.utils.OpenFileWebChromeClient;
import com.ixsalio.http.HttpUrl;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.config.FilePickerManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用专区Activity
 */

@SuppressLint("Registered")
public class AppServiceActivity extends MvpActivity implements AMapLocationListener {

    private ImageView ivBack;
    private TextView mTitle;
    private TextView mMenu;
    private WebView webView;
    /**
     * Temporary photo file created by taskPhotoForTeachers, then read back by the
     * CropUtil.REQUEST_CAMERA branch of onActivityResult while isPhone is set.
     */
    private File cameraFile;
    private EmojIconActions emojIcon;
    private ImageView emojiButton;
    private ImageView submitButton;
    private EmojiconEditText emojiconEditText;
    private OpenFileWebChromeClient mOpenFileWebChromeClient;
    private String openUrl;
    private RelativeLayout rootView;
    private RelativeLayout rlInput;
    private RelativeLayout waveView2;
    /**
     * Fullscreen custom-view state shared with CustomWebViewChromeClient; a non-null xCustomView
     * means a fullscreen view is currently attached to the decor view.
     */
    private FullscreenHolder fullscreenContainer;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback callback;
    /**
     * True only between taskPhotoForTeachers starting the camera and the camera result arriving,
     * so that result is uploaded instead of being handed to the page's file chooser.
     */
    private boolean isPhone;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Set in initIntent when the URL contains "friend_circle"; initView1 wires the emoji comment
     * bar only when it is true and hides the bar otherwise.
     */
    private boolean isClassCircle = false;
    /**
     * Stack of visited "task/parental_client" URLs, each stored once; back() pops it for the
     * parental list page instead of using WebView history.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Comes from the "scale" extra; when true, initSetting turns on built-in pinch zoom with the
     * on-screen buttons hidden.
     */
    private boolean isScale = false;
    /**
     * Controls back on the live parent page: the first back reloads openUrl and clears the flag,
     * and the next back finishes; navigating to "live/houseMaster" sets it again.
     */
    private boolean isFirstBack = true;

    /**
     * Shared match-parent layout params used both for the fullscreen video view and for the holder
     * added to the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw only takes effect if called before any WebView is created,
        // so it comes before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_service);
        // initIntent must run first: it fills openUrl, isScale, isClassCircle and locationClient,
        // which the next three init methods read.
        initIntent();
        initView1();
        initWaveProgress();
        initSetting();
        initData();

        isPhone = false;
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    protected void initWaveProgress() {
        // progressView and progressUtil are inherited fields; setWaveProgress forwards to
        // progressUtil, and closeWaveProgress hides only the wave1 container.
        waveView2 = findViewById(R.id.wave1);
        progressView = findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    public void setWaveProgress(int progress) {
        progressUtil.setProgress(progress);
    }

    public void closeWaveProgress() {
        if (waveView2 != null) {
            waveView2.setVisibility(View.GONE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initIntent() {
        // A missing URL leaves openUrl null, so initData later skips loading and installing the
        // WebViewClient.
        openUrl = getIntent().getStringExtra("openUrl");
        isScale = getIntent().getBooleanExtra("scale", false);
        if (openUrl == null) {
            return;
        }
        // Teacher sign-in pages get a high-accuracy, GPS-first location client; initSetting later
        // gives this client the WebView for assisted location.
        if (openUrl.contains("teacher_signin")) {
            locationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setGpsFirst(true);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            locationClient.setLocationListener(this);
            locationOption.setNeedAddress(true);
        }
        isClassCircle = openUrl.contains("friend_circle");
        // Each matching rule appends its own query string; for example ".../school-webview" with
        // cached school_id 12 becomes ".../school-webview?schId=12", and a missing cache entry
        // gives schId=-1.
        if (openUrl.contains("school-webview")) {
            int schId = CacheFactory.loadSpCache("school_id", int.class, -1);
            openUrl += "?schId=" + schId;
        }
        //获取直播url
        if (openUrl.contains("mudu_live") || openUrl.contains("live/search_list_all")) {
            getLiveUrl();
        }
        //获取任务url
        if (openUrl.contains("task/parental_client")) {
            // "task/parental_client" is tested first because a URL containing it does not reach
            // the teacher variant under else.
            getTaskUrl(true);
        } else if (openUrl.contains("task/client")) {
            getTaskUrl(false);
        }

        if (openUrl.contains("teacher_leave_list")) {
            String teacherId = CacheFactory.loadSpCache("teacher_id", String.class, null);
            openUrl = openUrl + "?teacherId=" + teacherId;
        }
        if (openUrl.contains("student_leave_list")) {
            String studentId = CacheFactory.loadSpCache("student_id", String.class, null);
            int schId = CacheFactory.loadSpCache("school_id", int.class, -1);
            openUrl = openUrl + "?studentId=" + studentId + "&schId=" + schId;
        }
        if (openUrl.contains("book_city/client/member")) {
            String studentId = CacheFactory.loadSpCache("student_id", String.class, null);
            openUrl = openUrl + "?userId=" + studentId;
        }

        // For a cached user type of "T", the parent activity path is swapped for the teacher one,
        // so "x/parentactivity/themeActivity" becomes "x/teacheractivity/themeActivity".
        if (openUrl.contains("themeActivity")) {
            String userType = CacheFactory.loadSpCache("user_type", String.class, null);
            //教师
            if (!TextUtils.isEmpty(userType) && userType.equals("T")) {
                openUrl = openUrl.replace("parentactivity", "teacheractivity");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxpayEvent(WxpayEvent wxpayEvent) {
        // Delivered on the main thread by EventBus; the page's refreshMoney() is called only when
        // the event reports a payment, using loadUrl on older platforms and evaluateJavascript
        // elsewhere, with the returned value ignored.
        if (wxpayEvent.isPay()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.loadUrl("javascript:refreshMoney()");
            } else {
                webView.evaluateJavascript("javascript:refreshMoney()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }
    }

    /**
     * Parent mode appends stu_id when a student id is cached; teacher mode appends schId and
     * teachId only when both are cached, and otherwise leaves the URL unchanged.
     */
    private void getTaskUrl(boolean isParent) {
        if (isParent) {
            String student_id = CacheFactory.loadSpCache("student_id", String.class, null);
            if (student_id != null) {
                openUrl += "?stu_id=" + student_id;
            }
        } else {
            int schId = CacheFactory.loadSpCache("school_id", int.class, -1);
            String teacherId = CacheFactory.loadSpCache("teacher_id", String.class, null);
            if (schId != -1 && teacherId != null) {
                openUrl += "?schId=" + schId + "&teachId=" + teacherId;
            }
        }
    }

    /**
     * The school id is appended only when it is cached; the default -1 means none, and the URL is
     * then left as it was.
     */
    private void getLiveUrl() {
        int schId = CacheFactory.loadSpCache("school_id", int.class, -1);
        if (schId != -1) {
            openUrl += "?schId=" + schId;
        }
    }

    private void initView1() {
        ivBack = findViewById(R.id.ivBack);
        webView = findViewById(R.id.wv_scroll);
        mTitle = findViewById(R.id.tvTitle);
        mMenu = findViewById(R.id.tv_menu);
        rootView = findViewById(R.id.rootView);
        rlInput = findViewById(R.id.rlInput);

        // When this is not a class-circle page the emoji views stay null, but rlInput is hidden,
        // so hideInput and back never touch them because both first check that rlInput is visible.
        if (isClassCircle) {
            emojiButton = (ImageView) findViewById(R.id.emoji_btn);
            submitButton = (ImageView) findViewById(R.id.submit_btn);
            emojiconEditText = (EmojiconEditText) findViewById(R.id.emojicon_edit_text);
            emojIcon = new EmojIconActions(this, rootView, emojiconEditText, emojiButton);
            emojIcon = new EmojIconActions(this, rootView, emojiconEditText, emojiButton);
            emojIcon.ShowEmojIcon();
            // The keyboard's send action posts the comment the same way the submit button does;
            // any other action returns false so the default handling still applies.
            emojiconEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        comment();
                        return true;
                    }
                    return false;
                }
            });

            emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
                @Override
                public void onKeyboardOpen() {
                    Log.e("Keyboard", "open");
                }

                @Override
                public void onKeyboardClose() {
                    Log.e("Keyboard", "close");
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comment();
                }
            });
        } else {
            rlInput.setVisibility(View.GONE);
        }

        // Reports soft-keyboard visibility to the page through onKeyboardShow() and
        // onKeyboardHide(); the hide call is posted to the UI thread before it touches the
        // WebView.
        KeyboardStateObserver.getKeyboardStateObserver(this).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        webView.loadUrl("javascript:onKeyboardShow()");
                    }

                    @Override
                    public void onKeyboardHide() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:onKeyboardHide()");
                            }
                        });
                    }
                });

        // Downloads are not handled in the WebView; each download URL is handed to an external app
        // through downloadByBrowser.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
    }

    /**
     * Sends the typed text to the page's sayHandler as a single-quoted JS string, then clears the
     * field and closes the bar; empty text does nothing.
     */
    private void comment() {
        String trim = emojiconEditText.getText().toString();

        if (!TextUtils.isEmpty(trim)) {
            // 转义后作为JS字符串参数传入
            String escaped = trim.replace("\\", "\\\\").replace("'", "\\'");
            webView.loadUrl("javascript:sayHandler('" + escaped + "')");
            emojiconEditText.setText("");
            hideInput();
        }
    }

    /**
     * Needs webView from initView1 and locationClient and isScale from initIntent, which is why it
     * runs after both.
     */
    private void initSetting() {
        if (locationClient != null) {
            locationClient.startAssistantLocation(webView);
        }
        mOpenFileWebChromeClient = new CustomWebViewChromeClient(this);
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Mode 0 is MIXED_CONTENT_ALWAYS_ALLOW, so HTTP resources load inside HTTPS pages; the
            // check is strictly greater than LOLLIPOP, so this applies only from API 22 up.
            webView.getSettings().setMixedContentMode(0);
        }

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        mWebSettings.setDomStorageEnabled(true);
        // Lays the page out by its viewport meta tag and starts it zoomed out to the screen width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(true);
        if (isScale) {
            mWebSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
            mWebSettings.setDisplayZoomControls(false); // 隐藏缩放按钮
        }
        mWebSettings.setBlockNetworkImage(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setLoadsImagesAutomatically(true);
        // A fixed 100% text zoom keeps page text at its CSS size whatever font scale the system
        // uses.
        mWebSettings.setTextZoom(100);
        mWebSettings.setDefaultTextEncodingName("utf-8");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ThreadUtils.isMainThread();
            // Exposes the JSHook object to page scripts as window.android; it is registered only
            // on API 17 and above.
            webView.addJavascriptInterface(new JSHook(this, webView), "android");
        }
    }

    private void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Cookies are synced for openUrl before the load is issued, so the first request carries
        // them.
        if (openUrl != null) {
            CookieUtis.synCookies(this, openUrl, webView);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(openUrl);
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(
                        WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Feedback links open the native FAQ screen, and returning true stops the
                    // WebView from loading them.
                    if (url.contains("feedback/")) {
                        JumpUtils.jump2FAQ(AppServiceActivity.this);
                        return true;
                    }

                    // Records each parental task page once, building the stack that back() pops.
                    if (url.contains("task/parental_client")) {
                        if (!urlList.contains(url)) {
                            urlList.add(url);
                        }
                    }
                    if (url.contains("live/houseMaster")) {
                        isFirstBack = true;
                    }

                    if (url.contains("feedback/")) {
                        JumpUtils.jump2FAQ(AppServiceActivity.this);
                        return true;
                    }

                    // On the first visit to the market search page, the page's TipsMes() is called
                    // 1000 ms later and the first-show flag is cleared, so the tip does not appear
                    // on later visits.
                    if (url.contains("market/search.html")) {
                        SPUtils.getInstance(AppServiceActivity.this);
                        if (SPUtils.getIsFirstShowDialog()) {
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:TipsMes()");
                                    SPUtils.getInstance(AppServiceActivity.this);
                                    SPUtils.setIsFirstShowDialog(false);
                                }
                            }, 1000);

                        }
                    }
                    // Any URL containing "tel:" opens the dialer with that number pre-filled;
                    // ACTION_DIAL places no call and needs no call permission. Every other URL
                    // clears the menu text and leaves loading to the default client.
                    if (url.contains("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        hideMenu();
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs after every finished page load, so each page receives the current Wi-Fi
                    // details.
                    taskWiFiForTeacher();
                }
            });
            // Seeds urlList with the starting parental task URL so back() has a bottom entry to
            // return to.
            if (openUrl.contains("task/parental_client")) {
                urlList.add(openUrl);
            }
        }
    }

    /**
     * Posts its work to the UI thread, so it can be called from any thread. A "message" type
     * replaces the menu text with an icon-font glyph, and a click loads menuAction as a URL, which
     * can be a "javascript:" call.
     */
    public void showMenu(final String menuName, final String menuAction, final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (menuName != null) {
                    mMenu.setText(menuName);
                }
                if (type != null && type.equals("message")) {
                    Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                    mMenu.setTypeface(iconfont);
                    mMenu.setText(R.string.icons);
                }
                mMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (webView != null) {
                            webView.loadUrl(menuAction);
                        }
                    }
                });
            }
        });
    }

    /**
     * Clears only the menu text; the click listener from showMenu remains attached.
     */
    public void hideMenu() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMenu.setText("");
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 8877 is the file picker; only the first picked path is uploaded, through
        // uploadFile.
        if (resultCode == RESULT_OK && requestCode == 8877) {
            List<String> list = FilePickerManager.INSTANCE.obtainData();
            String s = list.get(0);
            File file = new File(s);
            uploadFile(file);
            return;
        }

        // Request 681 is a QR scan. A result outside BASE_WEB_URL opens in the browser only if it
        // is http or https and is ignored otherwise. In-app URLs open a new AppServiceActivity,
        // and a null result also reaches that step, where the new instance loads nothing because
        // initIntent returns early.
        if (requestCode == 681 && intent != null) {
            String result = CameraScan.parseScanResult(intent);
            if (result != null && !result.startsWith(HttpUrl.BASE_WEB_URL)) {
                if (result.startsWith("http://") || result.startsWith("https://")) {
                    downloadByBrowser(result);
                }
                return;
            }
            // 跳转到webview中
            Intent reintent = new Intent(AppServiceActivity.this, AppServiceActivity.class);
            reintent.putExtra("openUrl", result);
            startActivity(reintent);
        } else if (requestCode == 1) {
            if (mOpenFileWebChromeClient.mFilePathCallback == null && mOpenFileWebChromeClient.mFilePathCallbacks == null) {
                return;
            }
            // On cancel, both callbacks receive null and are cleared, so the delivery blocks below
            // are skipped.
            if (resultCode != Activity.RESULT_OK) {
                if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallback = null;
                }
                if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallbacks = null;
                }
            }
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                        : intent.getData();
                String path = null;
                if (result != null) {
                    path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                String path = null;
                if (result != null) {
                    path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == CropUtil.REQUEST_CAMERA) {
            // A camera result started by taskPhotoForTeachers is uploaded through uploadImage
            // instead of going to the chooser; a missing temp file ends the branch quietly.
            if (isPhone) {
                isPhone = false;
                if (cameraFile == null) {
                    return;
                }
                if (!cameraFile.exists()) {
                    return;
                }
                File file = new File(cameraFile.getAbsolutePath());
                uploadImage(file);
                return;
            }
            // Otherwise this is a camera capture started from the file chooser; the chrome
            // client's mCameraFile is delivered only when the result is OK.
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                if (mOpenFileWebChromeClient.mCameraFile != null && resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(mOpenFileWebChromeClient.mCameraFile);
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == 2) {
            if (mOpenFileWebChromeClient.mFilePathCallback == null && mOpenFileWebChromeClient.mFilePathCallbacks == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallback = null;
                }
                if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallbacks = null;
                }
            }
            if (intent == null) {
                return;
            }
            List<String> list = intent.getStringArrayListExtra("select_result");
            if (list == null || list.size() == 0) {
                return;
            }
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                // Each selected path becomes a file Uri; for example, two paths give a two-element
                // array delivered in one call.
                Uri[] uris = new Uri[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    uris[i] = Uri.fromFile(new File(list.get(i)));
                }
                mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(uris);
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }
    }

    /**
     * 老师上传文件
     */
    private void uploadFile(File file) {
        //构造服务端接口地址
        String url = HttpUrl.BASE_WEB_URL + "upload";
        //okhttp实例对象
        OkHttpClient client = new OkHttpClient();
        //创建请求体
        MultipartBody multipartBody = new MultipartBody.Builder()
                //使用Form表单方式上传
                .setType(MultipartBody.FORM)
                //第一个参数为服务端要处理的字段，此处根据需求修改，其他参数参照文档翻译
                .addFormDataPart("multipartFile", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                .build();
        //创建requst对象
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        // The call is asynchronous and onResponse runs on an OkHttp worker thread, so the WebView
        // update is posted to the UI thread. The response body is read before success is checked
        // and passed to the page's getFile(); failures are only logged.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Shangchuanwenjian", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                String load = "javascript:getFile('" + string + "')";
                if (response.isSuccessful()) {
                    runOnUiThread(() -> webView.loadUrl(load));
                    Log.i("Shangchuanwenjian", "onResponse: " + string);
                } else {
                    Log.i("Shangchuanwenjian", "onResponse: " + response.message());
                }
            }
        });

    }

    /**
     * 老师上传图片
     */
    private void uploadImage(File file) {
        //构造服务端接口地址
        String url = HttpUrl.BASE_WEB_URL + "upload";
        //okhttp实例对象
        OkHttpClient client = new OkHttpClient();
        //创建请求体
        MultipartBody multipartBody = new MultipartBody.Builder()
                //使用Form表单方式上传
                .setType(MultipartBody.FORM)
                //第一个参数为服务端要处理的字段，此处根据需求修改，其他参数参照文档翻译
                .addFormDataPart("multipartFile", file.getName(), RequestBody.create(MediaType.parse("text/plain"), file))
                .build();
        //创建requst对象
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();

        // Same request as uploadFile (a new client, field "multipartFile", POST to BASE_WEB_URL +
        // "upload"), but a successful body goes to the page's getImgUrl(), and failures and
        // unsuccessful responses are dropped silently.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Shangchuanwenjian", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                String load = "javascript:getImgUrl('" + string + "')";
                if (response.isSuccessful()) {
                    runOnUiThread(() -> webView.loadUrl(load));
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully handled by back() and returns true, so the default back action never
        // finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Order of checks: close an open comment bar first, then apply the page-specific rules, then
     * step back in WebView history, and finish only when there is no history. The special rules
     * apply only when the WebView can go back.
     */
    private void back() {
        if (rlInput.getVisibility() == View.VISIBLE) {
            hideInput();
            return;
        }
        if (webView.canGoBack()) {
            if (openUrl.contains("live.campus-media.example/live/parent")) {
                if (isFirstBack) {
                    webView.loadUrl(openUrl);
                    isFirstBack = false;
                    return;
                } else {
                    finish();
                    return;
                }
            }
            if (openUrl.contains("task/parental_client/parental_list")) {
                // Pops the URL stack: with [A, B, C] it clears history, loads B and leaves [A, B];
                // with a single entry it finishes.
                if (urlList.size() > 1) {
                    webView.clearHistory();
                    webView.loadUrl(urlList.get(urlList.size() - 2));
                    urlList.remove(urlList.size() - 1);
                } else {
                    finish();
                }
                return;
            }
            onWebViewGoBack();
        } else {
            finish();
        }
    }

    public void finishPage() {
        // ReloadEvent is posted before finishing so subscribers can refresh when this page closes.
        EventBus.getDefault().post(new ReloadEvent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioManager.getInstance("").release();
        // Clears cache, history and form data before destroying the WebView, and also stops and
        // releases the sign-in location client when one was created.
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient.stopAssistantLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            aMapLocation.getErrorCode();
        }
    }

    /**
     * Resets the bar through hideInput first, then shows it and posts showKeyboard to a later
     * message, so the bar is visible before focus is requested; toWho becomes the field's hint.
     */
    public void showInput(String toWho) {
        hideInput();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlInput.getVisibility() == View.GONE) {
                    rlInput.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            showKeyboard(emojiconEditText, toWho);
                        }
                    }, 0);
                }
            }
        });
    }

    public void onClassCircleFlip() {
        hideInput();
    }

    /**
     * Runs on the UI thread, and only when the bar is visible: it clears the text, hides the bar
     * and the keyboard, and closes the emoji panel.
     */
    private void hideInput() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlInput.getVisibility() == View.VISIBLE) {
                    if (rlInput != null) {
                        emojiconEditText.setText("");
                        rlInput.setVisibility(View.GONE);
                        hideKeyboard(emojiconEditText);
                    }
                    if (emojIcon != null) {
                        emojIcon.closeEmojIcon(); // 关闭表情图标
                    }
                }
            }
        });
    }

    private void showKeyboard(View v, String hint) {
        ((EditText) v).setHint(hint);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.setFocusableInTouchMode(true);
            v.setFocusable(true);
            v.requestFocus();
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, as hideKeyboard
            // does.
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void getWebTitle() {
        // Sets the title bar from the current history item; with no current item the title is left
        // unchanged.
        WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();
        if (currentItem != null) {
            mTitle.setText(currentItem.getTitle());
        }
    }

    private void onWebViewGoBack() {
        // The previous item is read before goBack changes the current index. At index 0 the lookup
        // index is -1, getItemAtIndex returns null, and the title is left unchanged.
        WebBackForwardList backList = webView.copyBackForwardList();
        WebHistoryItem prevItem = backList.getItemAtIndex(backList.getCurrentIndex() - 1);
        webView.goBack();
        if (prevItem != null) {
            mTitle.setText(prevItem.getTitle());
        }
    }

    /**
     * Shows fullscreen web content, such as video, in a black holder over the whole window and
     * restores the normal view when the page leaves fullscreen.
     */
    private class CustomWebViewChromeClient extends OpenFileWebChromeClient {

        public CustomWebViewChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The holder is added to the window's decor view so it covers the title bar too; the
            // WebView is made invisible while the holder is shown.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            fullscreenContainer = new FullscreenHolder(AppServiceActivity.this);
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            setStatusBarVisibility(false);

            webView.setVisibility(View.INVISIBLE);

            xCustomView = view;
            AppServiceActivity.this.callback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView in reverse: restores the status bar, removes the holder,
            // notifies the saved callback, then shows the WebView again.
            if (xCustomView == null) {
                return;
            }
            setStatusBarVisibility(true);
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            xCustomView.setVisibility(View.GONE);

            if (null != callback) {
                callback.onCustomViewHidden();
            }

            xCustomView = null;
            webView.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }
    }

    /**
     * Forwards image upload counts to the chrome client; before initSetting has run, the call is
     * ignored.
     */
    public void setImgCount(int success, int count) {
        if (mOpenFileWebChromeClient != null) {
            mOpenFileWebChromeClient.setImgCount(success, count);
        }
    }

    //通知老师上传WiFi信息
    public void taskWiFiForTeacher() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfos = wifiManager.getConnectionInfo();
        String ssid = stringReplace(wifiInfos.getSSID());
        String ipAddress = GetWifiMac.getIpAddress(getApplicationContext());
        webView.loadUrl("javascript:getIosWIFI('" + ssid + "," + ipAddress + "')");
    }

    public static String stringReplace(String str) {
        // Removes every double-quote character, not just the outer pair.
        return str.replace("\"", "");
    }

    public void taskPhotoForTeachers() {
        // On permission grant it creates the temp file, sets isPhone so the result is routed to
        // uploadImage, and opens the camera; on denial it does nothing.
        PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                cameraFile = CropUtil.createTmpFile();
                isPhone = true;
                CropUtil.openCamera(AppServiceActivity.this, cameraFile, false);
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {

            }
        }, true, "相机", new String[]{Manifest.permission_group.CAMERA});
    }

    /**
     * Black full-window container for fullscreen content; onTouchEvent returns true so touches it
     * receives are not passed to the views beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    @SuppressWarnings("deprecation")
    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask: visible clears the flag and shows the status
        // bar, while hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void downloadByBrowser(String url) {
        // Hands the URL to an app that can view it, adding the BROWSABLE category so that it
        // targets browser-capable apps.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
}
