package com.belnevia.wisedu.campus.activity.module;

import android.webkit.WebView;

/**
 * Hands WebViewScrollToAnim the web view to scroll; null while there is none.
 */
public interface IGetWebView {
    WebView getWebView();
}
