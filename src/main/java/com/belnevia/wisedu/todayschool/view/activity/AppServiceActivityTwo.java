/*
 * Shows a web page in a WebView, with its address taken from the "openUrl" extra and extended with
 * ids from the local cache, and links that page to native features. onCreate must call initIntent
 * first, because initView1, initSetting and initData read the oUrl, isClassCircle and
 * locationClient values it sets. Native results go back to the page by loading "javascript:" URLs
 * that call page functions such as getIosWIFI, sayHandler, getFile and getImgUrl. onActivityResult
 * sends file-picker, scan, camera and gallery results to an upload, a new instance of this
 * activity, or the chrome client's pending file callbacks. The back key goes through back(), which
 * closes the comment bar, replays a stored page stack or steps back through WebView history.
 */
package com.belnevia.wisedu.todayschool.view.activity;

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
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.king.zxing.CameraScan;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.belnevia.widget.utils.permission.PermissionHelper;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.GetWifiMac;
import com.belnevia.wisedu.todayschool.JSHookThree;
import com.netease.nim.chatroom.demo.education.event.RefreshEvent;
import com.belnevia.wisedu.todayschool.alilive.live.util.ThreadUtils;
import com.belnevia.wisedu.todayschool.event.ReloadEvent;
import com.belnevia.wisedu.todayschool.event.WxpayEvent;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.utils.CookieUtis;
import com.belnevia.wisedu.utils.KeyboardStateObserver;
import com.belnevia.wisedu.utils.MediaUtility;
import com.belnevia.wisedu.utils.OpenFileWebChromeClientTwo;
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

public class AppServiceActivityTwo extends MvpActivity implements AMapLocationListener {

    private WebView webView;
    private RelativeLayout waveView2;
    private TextView mTitle;
    private TextView mMenu;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback callback;
    private OpenFileWebChromeClientTwo mOpenFileWebChromeClient;
    /**
     * Match-parent params shared by the fullscreen holder and the video view placed inside it, so
     * both cover the whole window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Set while a fullscreen video is shown and cleared in onHideCustomView.
     */
    private FullscreenHolder fullscreenContainer;
    private ImageView ivBack;
    /**
     * Starts as the "openUrl" extra and is then extended with query parameters in initIntent;
     * back() compares later navigation against this final value.
     */
    private String oUrl;
    private RelativeLayout rootView;
    private EmojiconEditText emojiconEditText;
    private RelativeLayout rlInput;
    private ImageView emojiButton, submitButton;
    private EmojIconActions emojIcon;
    /**
     * Created only when the page address contains "teacher_signin", so null means no location
     * tracking; initSetting and onDestroy check for that.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private boolean isClassCircle = false;
    private File cameraFile;
    private boolean isPhone;//判断是否拍照


    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.e("zxdzxd", "taskWiFiForTeacher: cccc");
                //得到wifi
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String wifiSSID = stringReplace(wifiInfo.getSSID());
                //得到ip
                Context context = getApplicationContext();
                String ipAddress = GetWifiMac.getIpAddress(context);
                String wifiInfoIp = escapeJs(wifiSSID) + "," + ipAddress;
                String getIosWIFI = "javascript:getIosWIFI('" + wifiInfoIp + "')";
                webView.loadUrl(getIosWIFI);
            }
            return false;
        }
    });


    /**
     * 过滤掉wifi名称中的 "" 号
     */
    public static String stringReplace(String str) {
        // WifiInfo.getSSID wraps a readable network name in double quotes. Every double quote is
        // removed here, including any inside the name, so "\"Lab\"" becomes Lab.
        return str.replace("\"", "");
    }

    /**
     * 转义字符串，使其可安全放入js单引号字符串中
     */
    private static String escapeJs(String str) {
        // Backslashes are doubled first, so the backslashes added later for quotes and line breaks
        // are not doubled again. Example: it's becomes it\'s, and a\b becomes a\\b, so the text
        // stays one single-quoted JavaScript literal.
        return str.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }


    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * enableSlowWholeDocumentDraw has to run before any WebView exists, which is why it comes
     * before setContentView inflates the layout.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_service);
        initIntent();
        initView1();
        initWaveProgress();
        initSetting();
        initData();
        // Starts with no pending native photo, so a camera result is treated as a page file-input
        // capture until taskPhotoForTeachers sets the flag.
        isPhone = false;
    }


    @Override
    protected void initWaveProgress() {
        waveView2 = (RelativeLayout) findViewById(R.id.wave1);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    /**
     * Needs initWaveProgress to have run first, or progressUtil is still unset.
     */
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
        oUrl = getIntent().getStringExtra("openUrl");
        isScale = getIntent().getBooleanExtra("scale", false);
        if (oUrl.contains("teacher_signin")) {
            // For teacher sign-in pages only, starts a high-accuracy, GPS-first AMap location
            // client, and reports updates to onLocationChanged.
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置是否gps优先，只在高精度模式下有效。
            locationOption.setGpsFirst(true);

            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
            locationClient.setLocationListener(this);
            locationOption.setNeedAddress(true);
        }

        // Decides in initView1 whether the emoji comment bar is wired up or hidden.
        isClassCircle = oUrl.contains("friend_circle");

        //获取学校id
        if (oUrl.contains("school-webview")) {
            int sch_id = (int) CacheFactory.loadSpCache("school_id", int.class, -1);
            oUrl = oUrl + "?schId=" + sch_id;
        }
        //打开直播界面前，根据本地存储的学校id，生成请求地址
        if (oUrl.contains("mudu_live") || oUrl.contains("live/search_list_all")) {
            getLiveUrl();
        }
        //家长任务
        if (oUrl.contains("task/parental_client")) {
            getTaskUrl(true);
        } else if (oUrl.contains("task/client")) {
            getTaskUrl(false);
        }
        //获取老师id
        if (oUrl.contains("teacher_leave_list")) {
            // Ids read with a null default are concatenated directly, so a missing id ends up in
            // the address as the text null.
            String teacherId = (String) CacheFactory.loadSpCache("teacher_id", String.class, null);
            oUrl = oUrl + "?teacherId=" + teacherId;
        }
        //获取学生id
        if (oUrl.contains("student_leave_list")) {
            String student_id = (String) CacheFactory.loadSpCache("student_id", String.class, null);
            int sch_id = (int) CacheFactory.loadSpCache("school_id", int.class, -1);
            oUrl = oUrl + "?studentId=" + student_id + "&schId=" + sch_id;
        }
        //打开阅读界面前，需要提供用户ID
        if (oUrl.contains("book_city/client/member")) {
            String userId = (String) CacheFactory.loadSpCache("student_id", String.class, null);
            oUrl = oUrl + "?userId=" + userId;
        }

        //根据登录用户的类型跳转不同的界面
        if (oUrl.contains("themeActivity")) {
            String user_type = (String) CacheFactory.loadSpCache("user_type", String.class, null);
            if (!TextUtils.isEmpty(user_type)) {
                if (user_type.equals("T")) {
                    oUrl = oUrl.replace("parentactivity", "teacheractivity");
                }
            }
        }
    }

    //微信支付结果回调
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxpayEvent(WxpayEvent body) {
        if (body.isPay()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.loadUrl("javascript:refreshMoney()");
            } else {
                webView.evaluateJavascript("javascript:refreshMoney()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }
    }

    /**
     * true selects the parent task page, which needs only a cached student id. false selects the
     * teacher page, which needs both ids. Example: school 12 and teacher t7 append
     * "?schId=12&teachId=t7". If an id is missing, the address is left unchanged.
     */
    private void getTaskUrl(boolean status) {
        if (status) {
            String student_id = (String) CacheFactory.loadSpCache("student_id", String.class, null);
            if (student_id != null) {
                oUrl = oUrl + "?stu_id=" + student_id;
            }
        } else {
            int sch_id = (int) CacheFactory.loadSpCache("school_id", int.class, -1);
            String teach_id = (String) CacheFactory.loadSpCache("teacher_id", String.class, null);
            if (sch_id != -1 && teach_id != null) {
                oUrl = oUrl + "?schId=" + sch_id + "&teachId=" + teach_id;
            }
        }
    }

    /**
     * Appends the school id only when it is cached. Unlike the school-webview case, the -1 default
     * is never sent here.
     */
    private void getLiveUrl() {
        int sch_id = (int) CacheFactory.loadSpCache("school_id", int.class, -1);
        if (sch_id != -1) {
            oUrl = oUrl + "?schId=" + sch_id;
        }
    }

    /**
     * Binds the views. The emoji input, send key and submit button are wired only on class-circle
     * pages; other pages hide the input bar. The keyboard observer and the download listener are
     * set for every page.
     */
    private void initView1() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.wv_scroll);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mMenu = (TextView) findViewById(R.id.tv_menu);
        rootView = (RelativeLayout) findViewById(R.id.rootView);
        rlInput = (RelativeLayout) findViewById(R.id.rlInput);
        if (isClassCircle) {
            emojiButton = (ImageView) findViewById(R.id.emoji_btn);
            submitButton = (ImageView) findViewById(R.id.submit_btn);
            emojiconEditText = (EmojiconEditText) findViewById(R.id.emojicon_edit_text);
            emojIcon = new EmojIconActions(this, rootView, emojiconEditText, emojiButton);
            emojIcon = new EmojIconActions(this, rootView, emojiconEditText, emojiButton);
            emojIcon.ShowEmojIcon();
            // The keyboard's send action submits the comment the same way the submit button does.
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
            //发送评论
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    comment();
                }
            });
        } else {
            rlInput.setVisibility(View.GONE);
        }

        // Tells the page when the soft keyboard appears or disappears, so page scripts can adjust
        // their layout.
        KeyboardStateObserver.getKeyboardStateObserver(AppServiceActivityTwo.this).setKeyboardVisibilityListener(
                new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        //键盘显示
                        webView.loadUrl("javascript:onKeyboardShow()");
                    }

                    @Override
                    public void onKeyboardHide() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //键盘隐藏
                                webView.loadUrl("javascript:onKeyboardHide()");
                            }
                        });

                    }
                });

        // Downloads are not handled in the app; the URL is handed to an external viewer through
        // downloadByBrowser.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
    }

    private void comment() {
        String comment = emojiconEditText.getText().toString();
        if (!TextUtils.isEmpty(comment)) {
            //发送评论
            webView.loadUrl("javascript:sayHandler('" + escapeJs(comment) + "')");
            emojiconEditText.setText("");
            hideInput();
        }
    }

    /**
     * Links assistant location to this WebView only when initIntent created a client. The chrome
     * client is kept in a field because onActivityResult and setImgCount later use its pending
     * file callbacks and image limits. The "android" interface exposes JSHookThree to page
     * scripts.
     */
    private void initSetting() {
        if (locationClient != null) {
            locationClient.startAssistantLocation(webView);
        }

        mOpenFileWebChromeClient = new CustomWebViewChromeClient(this);
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        //允许HTTPS页面加载HTTP资源
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//允许网页执行js代码，默认是false
        settings.setDomStorageEnabled(true);//支持H5 DOM存储（localStorage/sessionStorage）
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);//使用宽视口
        settings.setLoadWithOverviewMode(true);//缩放至适应屏幕宽度

        settings.setDefaultTextEncodingName("utf-8");//设置编码
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ThreadUtils.isMainThread();
            webView.addJavascriptInterface(new JSHookThree(this, webView), "android"); //android 用来与js交互
        }
    }


    /**
     * Cookies are synced before the first load, so the initial request already carries them.
     */
    private void initData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });


        if (oUrl != null) {
            //h5设置cookie
            CookieUtis.synCookies(this, oUrl, webView);

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(oUrl);
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    //证书校验失败时取消加载
                    super.onReceivedSslError(view, handler, error);
                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webView.loadUrl(url);
                    return true;
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            //家长任务增加页面栈
            if (oUrl.contains("task/parental_client")) {
                urlList.add(oUrl);
            }

        }
    }

    /**
     * Stack of parental-task page addresses. back() loads the second-to-last entry and removes the
     * last one.
     */
    private ArrayList<String> urlList = new ArrayList<>();


    /**
     * 显示菜单
     */
    public void showMenu(String title, String content, String style) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (title != null) {
                    mMenu.setText(title);
                }
                if (style != null && style.equals("message")) {
                    Typeface iconfont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
                    mMenu.setTypeface(iconfont);
                    mMenu.setText(R.string.icons);
                }
                mMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webView != null) {
                            webView.loadUrl(content);
                        }
                    }
                });
            }
        });
    }

    /**
     * 关闭菜单
     */
    public void hideMenu() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMenu.setText("");
            }
        });
    }

    /**
     * Set from the "scale" extra in initIntent.
     */
    private boolean isScale = false;
    /**
     * Used by back() on the live parent page: the first back press reloads the starting page, and
     * the next one closes the activity.
     */
    private boolean isFirstBack = true;


    //选择文件回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK && requestCode == 8877) {
            List<String> docPaths = FilePickerManager.INSTANCE.obtainData();
            String path = docPaths.get(0);
            uploadFile(new File(path));
        } else if (requestCode == 681 && intent != null) {
            String result = CameraScan.parseScanResult(intent);
            if (result != null && !result.startsWith(HttpUrl.BASE_WEB_URL)) {
                if (result.startsWith("http://") || result.startsWith("https://")) {
                    downloadByBrowser(result);
                }
                return;
            }
            Intent intent1 = new Intent(this, AppServiceActivityTwo.class);
            intent1.putExtra("openUrl", result);
            startActivity(intent1);
        } else if (requestCode == 1) {
            if (null == mOpenFileWebChromeClient.mFilePathCallback && null == mOpenFileWebChromeClient.mFilePathCallbacks) {
                return;
            }
            Uri result = null;
            if (resultCode != RESULT_OK) {
                if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallback = null;
                }
                if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallbacks = null;
                }
            }
            if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                if (null != intent && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (null != result) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    File file = new File(path);
                    Uri uri = Uri.fromFile(file);
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                if (null != intent && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (null != result) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    File file = new File(path);
                    Uri uri = Uri.fromFile(file);
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == CropUtil.REQUEST_CAMERA) {
            if (isPhone) {
                isPhone = false;
                if (cameraFile == null) {
                    return;
                }
                if (!cameraFile.exists()) {
                    return;
                }
                uploadImage(new File(this.cameraFile.getAbsolutePath()));
            } else {
                if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                    if (null != mOpenFileWebChromeClient.mCameraFile && resultCode == RESULT_OK) {
                        Uri uri = Uri.fromFile(mOpenFileWebChromeClient.mCameraFile);
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    }
                }
                mOpenFileWebChromeClient.mFilePathCallback = null;
                mOpenFileWebChromeClient.mFilePathCallbacks = null;
            }
        } else if (requestCode == 2) {
            if (null == mOpenFileWebChromeClient.mFilePathCallback && null == mOpenFileWebChromeClient.mFilePathCallbacks) {
                return;
            }
            if (resultCode != RESULT_OK) {
                if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallback = null;
                }
                if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallbacks = null;
                }
            }
            if (intent == null) return;
            List<String> images = intent.getStringArrayListExtra("select_result");
            if (images == null || images.size() == 0) return;
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                Uri[] uris = new Uri[images.size()];
                for (int i = 0; i < images.size(); i++) {
                    uris[i] = Uri.fromFile(new File(images.get(i)));
                }
                mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(uris);
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }
    }

    /**
     * Posts the file as multipart part "multipartFile" to BASE_WEB_URL + "upload". OkHttp runs the
     * callback on a background thread, so the WebView call is posted to the UI thread. The raw
     * response text goes to getFile; failures and non-success replies are only logged and the page
     * is not notified.
     */
    private void uploadFile(File file) {
        String path = HttpUrl.BASE_WEB_URL + "upload";
        OkHttpClient client = new OkHttpClient();
        MediaType MediaType_JPG = MediaType.parse("text/plain");
        MultipartBody multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("multipartFile", file.getName(), RequestBody.create(MediaType_JPG, file))
                .build();
        Request request = new Request.Builder()
                .url(path)
                .post(multipartBuilder)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Shangchuanwenjian", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = response.body().string();
                String js = "javascript:getFile('" + message + "')";
                if (response.isSuccessful()) {
                    runOnUiThread(() -> webView.loadUrl(js));
                    Log.i("Shangchuanwenjian", "onResponse: " + message);
                } else {
                    Log.i("Shangchuanwenjian", "onResponse: " + response.message());
                }
            }
        });
    }

    /**
     * Sends the same upload request as uploadFile but reports to getImgUrl. Network failures are
     * logged, and non-success replies are dropped without notifying the page.
     */
    private void uploadImage(File file) {
        String path = HttpUrl.BASE_WEB_URL + "upload";
        OkHttpClient client = new OkHttpClient();
        MediaType MediaType_JPG = MediaType.parse("text/plain");
        MultipartBody multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("multipartFile", file.getName(), RequestBody.create(MediaType_JPG, file))
                .build();
        Request request = new Request.Builder()
                .url(path)
                .post(multipartBuilder)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Shangchuanwenjian", "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String js = "javascript:getImgUrl('" + response.body().string() + "')";
                if (response.isSuccessful()) {
                    runOnUiThread(() -> webView.loadUrl(js));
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

    /**
     * The back key is always consumed, and back() decides whether to navigate or close.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        //返回键交给back()处理

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * The order matters: an open comment bar is closed first, then the special page stacks are
     * tried, and only after that the plain history. Example: for the parental list with stack [A,
     * B], history is cleared, A loads and the stack becomes [A]. With no history the activity
     * finishes.
     */
    private void back() {
        if (rlInput.getVisibility() == View.VISIBLE) {
            hideInput();
        } else if (webView.canGoBack()) {
            //直播页面首次返回时重新加载初始页面
            if (oUrl.contains("live.school-platform.example/live/parent")) {
                if (isFirstBack) {
                    webView.loadUrl(oUrl);
                    isFirstBack = false;
                    return;
                } else {
                    finish();
                    return;
                }
            }
            if (oUrl.contains("task/parental_client/parental_list")) {
                if (urlList.size() > 1) {
                    webView.clearHistory();
                    webView.loadUrl(urlList.get(urlList.size() - 2));
                    urlList.remove(urlList.size() - 1);
                    return;
                }
            }
            onWebViewGoBack();
        } else {
            finish();
        }
    }

    /**
     * Posts ReloadEvent before finishing, so subscribers can refresh their view of the data this
     * page changed.
     */
    public void finishPage() {
        EventBus.getDefault().post(new ReloadEvent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioManager.getInstance("").release();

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
     * hideInput resets the bar first. Both steps go through runOnUiThread, so they run in that
     * order whether the call comes from the UI thread or another thread. The keyboard is shown in
     * a later message, after the bar becomes visible. toWho becomes the field's hint.
     */
    public void showInput(final String toWho) {
        hideInput();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlInput.getVisibility() == View.GONE) {
                    rlInput.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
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
     * Acts only while the bar is visible: clears the text, hides the bar and the keyboard, and
     * closes the emoji panel.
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
                        emojIcon.closeEmojIcon();
                    }
                }
            }
        });
    }

    /**
     * Focus is requested before showSoftInput because the input method only opens for the focused
     * view.
     */
    private void showKeyboard(View v, String toWho) {
        ((EditText) v).setHint(toWho);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.setFocusableInTouchMode(true);
            v.setFocusable(true);
            v.requestFocus();
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Uses the title of the current history entry. Like any WebView call, it must run on the UI
     * thread.
     */
    public void getWebTitle() {
        WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();
        if (currentItem != null) {
            String title = currentItem.getTitle();
            mTitle.setText(title);
        }
    }

    /**
     * The previous entry is read before goBack, so the title can be set right away without waiting
     * for the page to load. back() calls this only when canGoBack is true, so the index is at
     * least 0. Example: current index 3 shows entry 2's title.
     */
    private void onWebViewGoBack() {
        WebBackForwardList backList = webView.copyBackForwardList();
        WebHistoryItem prevItem = backList.getItemAtIndex(backList.getCurrentIndex() - 1);
        webView.goBack();
        if (prevItem != null) {
            mTitle.setText(prevItem.getTitle());
        }
    }

    /**
     * Passes the page's current and maximum image counts to the chrome client's file chooser.
     */
    public void setImgCount(int currentCount, int maxCount) {
        if (mOpenFileWebChromeClient != null) {
            mOpenFileWebChromeClient.setImgCount(currentCount, maxCount);
        }
    }

    /**
     * Methods of the JavaScript interface run on a background thread, so this posts message 1 and
     * mHandler reads the Wi-Fi details and calls the WebView on the main thread.
     */
    public void taskWiFiForTeachers() {
        //创建消息
        Message msg = mHandler.obtainMessage(1);

        //发送消息
        mHandler.sendMessage(msg);
    }

    /**
     * Once the camera permission is granted, creates the temp file and sets isPhone before
     * starting the camera, so onActivityResult uploads the photo. If permission is denied, nothing
     * happens.
     */
    public void taskPhotoForTeachers() {
        PermissionHelper.request(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                //创建拍照图片地址
                cameraFile = CropUtil.createTmpFile();
                //标记选择拍照
                isPhone = true;
                //打开拍照
                CropUtil.openCamera(AppServiceActivityTwo.this, cameraFile, false);
            }

        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {

            }
        }, true, "相机", new String[]{"android.permission-group.CAMERA"});
    }


    /**
     * Black container for fullscreen video. onTouchEvent returns true, so touches are consumed
     * here and do not reach the views beneath it.
     */
    static class FullscreenHolder extends FrameLayout {
        /**
         * 实现视频全屏播放
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }


    /**
     * 控制是否隐藏状态栏
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Adds fullscreen video handling to the file-chooser chrome client whose callbacks
     * onActivityResult completes.
     */
    private class CustomWebViewChromeClient extends OpenFileWebChromeClientTwo {
        public CustomWebViewChromeClient(Activity activity) {
            super(activity);
        }

        /**
         * 全屏：
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            getWindow().getDecorView();
            FrameLayout decor = (FrameLayout) AppServiceActivityTwo.this.getWindow().getDecorView();
            AppServiceActivityTwo.this.fullscreenContainer = new FullscreenHolder(AppServiceActivityTwo.this);
            AppServiceActivityTwo.this.fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            xCustomView = view;
            setStatusBarVisibility(false);
            AppServiceActivityTwo.this.callback = callback;
            webView.setVisibility(View.INVISIBLE);
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            if (xCustomView == null) {
                return;
            }
            // 还原状态栏可见
            setStatusBarVisibility(true);
            FrameLayout decor = (FrameLayout) AppServiceActivityTwo.this.getWindow().getDecorView();
            decor.removeView(fullscreenContainer);
            fullscreenContainer = null;
            xCustomView.setVisibility(View.GONE);
            if (AppServiceActivityTwo.this.callback != null) {
                AppServiceActivityTwo.this.callback.onCustomViewHidden();
            }
            xCustomView = null;
            webView.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }
    }

    /**
     * Hands the URL to any app that can view browsable links, such as a browser, instead of
     * downloading inside the app.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        AppServiceActivityTwo.this.startActivity(intent);
    }


}
