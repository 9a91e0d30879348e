/*
 * Loads a web page given by the "openUrl" intent extra into an X5 WebView, and adds the cached
 * school id as a query for some addresses. onCreate runs its init steps in a fixed order: views
 * are found before the settings touch the WebView, and the wave progress helper exists before the
 * load in initData can report progress. Load progress from the chrome client drives the wave
 * indicator until onPageFinished hides it. The back key and the back arrow both go through back(),
 * which steps back through the web history and closes the activity only when there is none left.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.kf5.sdk.im.utils.AudioManager;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.log.LogUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;

public class OverviewServiceActivity extends MvpActivity {
    private WebView webView;
    private String openUrl;
    private ImageView ivBack;
    private TextView mTitle;
    private TextView mMenu;
    private RelativeLayout waveView2;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_overview_service);

        initIntent();
        initView1();
        initWaveProgress();
        initSetting();
        initData();

    }

    @Override
    protected void initWaveProgress() {
        waveView2 = (RelativeLayout) findViewById(R.id.wave1);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil=new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }
    public  void setWaveProgress(int p) {
            progressUtil.setProgress(p);

    }
    public  void closeWaveProgress() {
        // Hides the whole wave container; the null check covers a call that arrives before
        // initWaveProgress has found it.
        if(waveView2 != null)waveView2.setVisibility(View.GONE);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initIntent() {
        openUrl = getIntent().getStringExtra("openUrl");
        if (openUrl != null && openUrl.contains("school-webview")) {
            int school_id = CacheFactory.loadSpCache("school_id", int.class, -1);
            openUrl = openUrl + "?schId=" + school_id;
        }

    }

    private void initView1() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView = (WebView) findViewById(R.id.wv_scroll);
        mTitle = (TextView) findViewById(R.id.tvTitle);
        mMenu = (TextView) findViewById(R.id.tv_menu);
    }

    private void initSetting() {

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only values 0 to 99 are passed on; at 100 the bar is left as it is and
                // onPageFinished hides the container instead.
                if(newProgress>=0 && newProgress<100) setWaveProgress(newProgress);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
//            Android 5.0以上默认不支持Mixed Content
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);   //打开website中的js
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true);  //设置可以支持缩放
        webSettings.setBlockNetworkImage(false);//不阻止网络图片加载
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("utf-8");

    }

    private void initData() {

        ivBack.setOnClickListener(v -> onBackPressed());

        // With no URL extra, neither the WebViewClient nor any load is set up, so the page stays
        // blank with the wave indicator showing.
        if (openUrl != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    // 证书错误时不继续加载
                    handler.cancel();
                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded in this same WebView and true is returned, so
                    // navigation stays inside the activity and each page adds to the history that
                    // back() walks.
                    LogUtil.e("路径：" + url);
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the indicator once a page is done; nothing here shows it again for
                    // later pages.
                    closeWaveProgress();
                }

            });
            webView.loadUrl(openUrl);//开始GET请求
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not close the
        // activity while web history remains.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return super.onKeyDown(keyCoder, event);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        if (webView.canGoBack()) {
            onWebViewGoBack();
        } else {
            finish();
        }
    }

    private void onWebViewGoBack() {
        WebBackForwardList backList = webView.copyBackForwardList();
        // The previous entry is read before goBack() because the current index moves afterwards;
        // with the current index at 2, the item at index 1 is the page being returned to, and its
        // title goes into the header.
        WebHistoryItem prevItem = backList.getItemAtIndex(backList.getCurrentIndex() - 1);
        webView.goBack();
        if (prevItem != null) {
            mTitle.setText(prevItem.getTitle());
        }
    }

    /**
     * 销毁 Web 网页
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioManager instance before the WebView is torn down.
        AudioManager.getInstance("").release();

        if (webView != null) {
            // Cache, history and form data are cleared before destroy(), since the view must not
            // be used once it is destroyed.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        }
    }

    public void getWebTitle() {
        // Sets the header title from the current history entry; when there is no current entry the
        // title is left unchanged.
        WebHistoryItem webHistoryItem = webView.copyBackForwardList().getCurrentItem();
        if (webHistoryItem != null) {
            mTitle.setText(webHistoryItem.getTitle());
        }
    }
}
