/*
 * Loads a web page inside the app with JavaScript and DOM storage on, after syncing cookies for
 * its url. The page's own title replaces the title bar text, and a progress bar shows while
 * loading. Both the title-bar back button and the hardware back key go through goBack, which walks
 * the web history before closing the screen. Subclasses can supply another address by overriding
 * getUrl.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.utils.CookieUtis;

/**
 * 网页（查询更多应用等）：带登录 Cookie 打开 extra "url"，标题取网页标题
 */
public class WebNewActivity extends MvpActivity {
    protected TitleBar titleBar;
    protected WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_new);
        titleBar = findViewById(R.id.title_bar);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitleName(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible only strictly between 0 and 100: at 45 it shows, at 0 or 100
                // it hides.
                progressBar.setVisibility(newProgress > 0 && newProgress < 100 ? View.VISIBLE : View.GONE);
                progressBar.setProgress(newProgress);
            }
        });
        String url = getUrl();
        if (url != null) {
            // Cookies are synced before loadUrl is called; without a url extra neither step runs
            // and the WebView stays empty.
            CookieUtis.synCookies(this, url, webView);
            webView.loadUrl(url);
        }
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * 网页能后退则后退，否则关闭
     */
    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the screen closes only through goBack.
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
