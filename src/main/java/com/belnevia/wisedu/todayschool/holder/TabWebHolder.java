/*
 * Hosts the current school's web page in a WebView tab. The URL is built once in the constructor
 * from the given host plus the cached school id, and refresh, refreshEvent and refreshView load it
 * again, while reload re-fetches whatever page the view now shows. initAfterInflate configures the
 * view, exposes a JavaScript bridge and passes keyboard show and hide on to page functions.
 * EventBus events trigger these loads on the main thread, and back presses step through web
 * history only after isWebViewCanBack(true).
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.JSHook;
import com.netease.nim.chatroom.demo.education.event.RefreshEvent;
import com.belnevia.wisedu.todayschool.event.ReloadEvent;
import com.belnevia.wisedu.utils.CookieUtis;
import com.belnevia.wisedu.utils.KeyboardStateObserver;
import com.belnevia.wisedu.widget.ExtendedWebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabWebHolder extends BaseHolder {

    private ExtendedWebView webView;

    private String h5Url;
    private boolean isCanGoBack;

    public TabWebHolder(Activity hostActivity, String baseHost) {
        super(hostActivity);
        // Example: host H and school id 12 give H?schId=12; with no stored id the value is -1.
        h5Url = baseHost + "?schId=" + CacheFactory.loadSpCache("school_id", int.class, -1);
        // refresh returns at once while webView is still unassigned.
        refresh();
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.home_tab_webview_holder;
    }

    @Override
    protected void initAfterInflate() {
        webView = (ExtendedWebView) findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
        });
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(false);
        s.setBlockNetworkImage(false);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        //允许web加载图片资源
        s.setLoadsImagesAutomatically(true);
        s.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//https页面只加载http的图片等资源，不加载http脚本
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        s.setDefaultTextEncodingName("utf-8"); //设置编码格式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The JSHook bridge is given this holder and exposed to page scripts as
            // window.android; it is added only on API 17 and above.
            webView.addJavascriptInterface(new JSHook(mHostActivity, webView, this), "android");
        }

        //监听键盘弹起和收起
        KeyboardStateObserver.getKeyboardStateObserver(mHostActivity).
                setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        // These call global functions that the page itself must define; nothing
                        // happens if it defines none.
                        webView.loadUrl("javascript:onKeyboardShow()");
                    }

                    @Override
                    public void onKeyboardHide() {
                        webView.loadUrl("javascript:onKeyboardHide()");
                    }
                });
    }

    private boolean getBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void refresh() {
        if (webView == null || mHostActivity == null || h5Url == null) {
            return;
        }
        // Cookies are synced for h5Url before loading; refreshEvent and refreshView load without
        // this step.
        CookieUtis.synCookies(mHostActivity, h5Url, webView);
        webView.loadUrl(h5Url);
    }

    public void reload() {
        if (webView != null) {
            // Reloads the current page, which may no longer be h5Url after in-page navigation.
            webView.reload();
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Returning true makes the base holder take events for the @Subscribe handlers below,
        // which run on the main thread because they touch the WebView.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEvent(ReloadEvent reloadEvent) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent){
        if (webView != null) {
            webView.loadUrl(h5Url);
        }
    }

    @Override
    public void refreshView() {
        if (webView != null) {
            webView.loadUrl(h5Url);
        }
    }

    public void isWebViewCanBack(boolean flag) {
        isCanGoBack = flag;
    }

    //处理返回键，网页可后退时先后退
    public boolean onBackPressed() {
        // Returns true only when the flag is set and the WebView actually stepped back; otherwise
        // the caller handles back itself.
        if (isCanGoBack) {
            boolean isSuccess = this.getBack();
            if (isSuccess) {
                return true;
            }
            return false;
        }
        return false;
    }
}
