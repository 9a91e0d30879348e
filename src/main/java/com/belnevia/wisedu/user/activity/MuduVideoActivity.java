/*
 * Loads the page named by the live_url intent extra into a WebView built in code and added to a
 * container layout. A wave progress view stays visible until the page finishes loading. The
 * WebView is created 50 ms after onCreate through UIUtils.postDelayed, has JavaScript enabled, and
 * hides the progress view in onPageFinished. onDestroy detaches and destroys the WebView.
 */
package com.belnevia.wisedu.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.widget.TitleBar;

public class MuduVideoActivity extends MvpActivity {
    /**
     * Intent extra key under which callers pass the page address.
     */
    public static final String LIVE_URL = "live_url";
    private String url;
    private LinearLayout container;
    private WebView webView;
    private FrameLayout videoFullView;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mudu_live);
        initWaveProgress();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(LIVE_URL);
        }
        titleBar = (TitleBar) findViewById(R.id.mudu_title_bar);
        container = (LinearLayout) findViewById(R.id.container_view);

        // webView stays null until this runs, which is why onDestroy checks it before use.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                initWebview();
            }
        }, 50);

    }

    @Override
    protected void initWaveProgress() {
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    private void closeWaveProgress() {
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    private void initWebview() {
        webView = new WebView(this);
        container.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                closeWaveProgress();
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is detached from the container before destroy and then set to null, so a
            // later call to this method skips this block.
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
