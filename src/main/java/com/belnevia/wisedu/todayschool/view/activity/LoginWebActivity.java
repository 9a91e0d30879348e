/*
 * Runs school sign-in inside a WebView and hands off to HomeActivity once a token cookie appears.
 * onCreate binds views, applies WebView settings, installs the clients and click handlers, then
 * initData wipes cookies and loads the page passed as the "bindUrl" extra; onNewIntent repeats
 * that load. The intent field links the two WebViewClient callbacks: reaching an index.html URL
 * prepares the HomeActivity intent, and the first finished page whose cookies hold "token="
 * launches it and closes this screen. Page scripts reach a small key-value store through the
 * "android" bridge.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kf5.sdk.system.utils.ToastUtil;
import com.kf5.sdk.system.widget.ProgressDialog;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.launcher.TaskDispatcher;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.tasks.InitLeancloudTask;
import com.belnevia.wisedu.todayschool.AndroidBug5497Workaround;
import com.belnevia.wisedu.utils.WhiteListWebViewClient;

@Route(path = "/app/login")
public class LoginWebActivity extends MvpActivity {
    private WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private ImageView ivBack;
    /**
     * Created when an auth callback URL is intercepted, shown as non-cancelable, and dismissed
     * when index.html is reached or in onDestroy.
     */
    private ProgressDialog progressDialog;
    private TextView tvChangeSch;
    /**
     * Built in shouldOverrideUrlLoading on index.html and started by getCookieFromUrl; if it is
     * still null there, getCookieFromUrl builds the same intent itself.
     */
    private Intent intent;

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web);
        AndroidBug5497Workaround.assistActivity(LoginWebActivity.this); //解决webview中软键盘遮挡问题
        initView1();
        initSetting();
        initListener();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes initData read the new "bindUrl" extra instead of the
        // first launch's; clearing history keeps back from walking into pages of the earlier load.
        setIntent(intent);
        webView.clearHistory();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initListener() {
        webView.setWebViewClient(new WhiteListWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                getCookieFromUrl(url);
                super.onPageFinished(view, url);
            }

            // Every branch returns true, so the WebView never navigates on its own: "/login"
            // closes the screen, index.html is never loaded, and any other URL, the auth callback
            // included after its dialog is shown, is loaded explicitly through view.loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("/login")) { // 用这个判断界面跳转情况
                    finish();
                    return true;
                } else if (url.contains("backend-web/auth/callback"))
                {
                    progressDialog = new ProgressDialog(LoginWebActivity.this);
                    progressDialog.setCancelAble(false);
                    progressDialog.setContent("登陆中");
                    progressDialog.show();
                }

                if (url.contains("index.html")) { // 是否进入主界面
                    TaskDispatcher.createInstance().addTask(new InitLeancloudTask()).start(); // 初始leancloud
                    CacheFactory.refresSpCache("is_login", boolean.class, true);
                    ToastUtil.showToast(LoginWebActivity.this,"登录成功");
                    if (null != progressDialog){
                        progressDialog.dismiss();
                    }


                    // A still-running HomeActivity is finished so it is not left beside the one
                    // about to be launched.
                    if (null != HomeActivity.mInstance && !HomeActivity.mInstance.isFinishing()) {
                        HomeActivity.mInstance.finish();
                    }

                    intent = new Intent(LoginWebActivity.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TASK starts home in a fresh task with nothing below it,
                    // so back from home cannot return here. The intent is only stored here;
                    // getCookieFromUrl starts it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar shows only while progress lies strictly between 0 and 100: 45 shows 45%,
                // while 0 and 100 both hide it.
                if ((newProgress > 0) && (newProgress < 100)) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvChangeSch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then opens school selection 300 ms later; this screen is not
                // finished and stays underneath.
                UIUtils.hideIME(webView, null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(LoginWebActivity.this, ChooseSchoolActivity.class);
                        startActivity(intent);
                    }
                }, 300);

            }
        });
    }

    /**
     * Runs after every finished page. When the cookies contain "token=", it stores the whole
     * cookie string, then stores as "token" the text after the first "token=" up to the next ';'
     * or the end: "sid=1; token=abc; lang=zh" gives "abc", "token=xyz" gives "xyz"; the 6 skipped
     * characters are "token=". It then starts HomeActivity and finishes, so the first matching
     * page ends the login.
     */
    private void getCookieFromUrl(String url) {

        String string = CookieManager.getInstance().getCookie(url);
        if (string != null && string.contains("token=")) {
            SPCacheUtil.putString("cookie", string); // 存cookie
            String substring = string.substring(string.indexOf("token="));
            int loc = substring.indexOf(";");
            if (loc != -1) {
                string = substring.substring(6, substring.indexOf(";"));
            }else
            {
                string = substring.substring(6);
            }
            SPCacheUtil.putString("token", string);

            if (null != intent) {
                startActivity(intent);
                finish();
            } else {
                intent = new Intent(LoginWebActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }
    }


    private void initData() {
        String xxdm = CacheFactory.loadSpCache("xxdm", String.class, null);
        String url = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://school.example/");
        int schid = CacheFactory.loadSpCache("school_id", int.class, -1);
        String loginUrl = url + "cas/login?schId=" + schid + "&service=" + url + "backend-web/auth/callback?schId=" + schid + "&mobile_token=" + xxdm;

        // Cookies are wiped before loading so a token left from an earlier session cannot send
        // getCookieFromUrl straight to home on the first page. With no "bindUrl" extra, nothing is
        // loaded.
        CookieManager.getInstance().removeAllCookie();
        String bindUrl = getIntent().getStringExtra("bindUrl");
        if (!TextUtils.isEmpty(bindUrl)) {
            webView.loadUrl(bindUrl);
        }
    }

    private void initView1() {
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvChangeSch = (TextView) findViewById(R.id.tv_change_sch);
    }

    private void clearWebViewCache() {
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    private void initSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 允许js
        webSettings.setDomStorageEnabled(true); // 允许DOM存储
        webSettings.setUseWideViewPort(true); // 加载的页面自适应手机屏幕（自适应流行）
        webSettings.setLoadWithOverviewMode(true); // 表示将网络内容的大小缩放至系统显示的大小
        webSettings.setSupportZoom(true); // 支持缩放

        // Serves a cached copy even when it has expired, going to the network only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 有缓存时优先使用缓存，否则从网络加载

        webSettings.setLoadsImagesAutomatically(true);
        // Fixes page text at 100% so the system font-size setting does not rescale the page.
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("utf-8"); // 默认阅读编码采用utf-8编码
        // Page JavaScript sees this object as window.android and can call the two
        // @JavascriptInterface methods of JsBrige.
        webView.addJavascriptInterface(new JsBrige(), "android");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog's window is not leaked if the screen closes mid-login.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and closes the screen only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    // a page's keys stand under a prefix of their own, apart from the app's (token, cookie)
    private class JsBrige {
        @JavascriptInterface
        public void cacheWeb(String key, String value) {
            if (StringUtil.isNotEmpty(key)) {
                CacheFactory.refresSpCache("cacheWeb_" + key, String.class, value);
            }
        }

        @JavascriptInterface
        public String getCacheWeb(String key) {
            if (StringUtil.isNotEmpty(key)) {
                // Returns "" both for an empty key and for a key never stored.
                return CacheFactory.loadSpCache("cacheWeb_" + key, String.class, "");
            }
            return "";
        }
    }
}
