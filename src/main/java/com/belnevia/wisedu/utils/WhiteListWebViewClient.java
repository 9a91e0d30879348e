package com.belnevia.wisedu.utils;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.module.basis.util.log.LogUtil;
import com.ixsalio.http.constants.Constants;

import java.util.Arrays;
import java.util.List;

/**
 * WebView白名单
 */
public class WhiteListWebViewClient extends WebViewClient {

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (!isWhitelisted(request.getUrl().toString())) {
            return new WebResourceResponse("text/plain", "UTF-8", null);
        }
        LogUtil.e("未拦截url:" + request.getUrl().toString());
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (!isWhitelisted(url)) {
            return new WebResourceResponse("text/plain", "UTF-8", null);
        }
        return super.shouldInterceptRequest(view, url);
    }

    private boolean isWhitelisted(String url) {
        if (url == null) {
            return false;
        }
        List<String> strings = Arrays.asList(Constants.WHITELIST);
        for (String s : strings) {
            if (url.contains(s)) {
                return true;
            }
        }
        return false;
    }
}
