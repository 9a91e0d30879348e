package com.belnevia.wisedu.utils;

import android.net.Uri;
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
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        // scheme, host, port and path only: no user part, query or fragment
        String address = (uri.getScheme() + "://" + host + (uri.getPort() == -1 ? "" : ":" + uri.getPort())
                + (uri.getPath() == null ? "" : uri.getPath())).toLowerCase();
        List<String> strings = Arrays.asList(Constants.WHITELIST);
        for (String s : strings) {
            String entry = s.toLowerCase();
            if (entry.startsWith(".")) {
                // a file type (".gif"): the path ends with it
                String path = uri.getPath();
                if (path != null && path.toLowerCase().endsWith(entry)) {
                    return true;
                }
            } else if (entry.contains("://")) {
                // scheme and host (a port, a path, or a host name's first part): the address starts with it
                if (address.startsWith(entry) && isBoundary(address, entry)) {
                    return true;
                }
            } else if (host.equals(entry) || host.endsWith("." + entry)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The entry ends where the address's host, port or path ends; an entry whose host has no dot ("http://datav")
     * names a host's first part and may also end at a dot.
     */
    private static boolean isBoundary(String url, String entry) {
        if (url.length() == entry.length()) {
            return true;
        }
        char next = url.charAt(entry.length());
        if (next == '/' || next == ':') {
            return true;
        }
        return next == '.' && entry.indexOf('.', entry.indexOf("://") + 3) < 0;
    }
}
