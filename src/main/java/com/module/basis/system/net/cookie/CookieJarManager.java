/*
 * Bridges OkHttp and the WebView cookie store, so that native requests and web pages share one set
 * of cookies. As an OkHttp CookieJar, saveFromResponse writes response cookies into the
 * process-wide android.webkit.CookieManager, and loadForRequest reads them back from it, both
 * under one per-instance lock. The static helpers parse the WebView's cookie header string into
 * OkHttp cookies, blank cookie values, or push cookies into the store. Every write ends with
 * CookieSyncManager.sync() below Lollipop or CookieManager.flush() otherwise.
 */
package com.module.basis.system.net.cookie;

import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarManager implements CookieJar {
	public static final String TAG = "CookieJarManager";
	/**
	 * Serializes saveFromResponse and loadForRequest on this instance; the static helpers run
	 * without it.
	 */
	private final Object lockObj = new Object();

	private static CookieJarManager instance;

	/**
	 * Lazily creates the single jar so every client that uses getInstance shares the same lock.
	 */
	public static synchronized CookieJarManager getInstance() {
		if (instance == null) {
			synchronized (ActivityManager.class) {
				if (instance == null) {
					instance = new CookieJarManager();
				}
			}
		}
		return instance;
	}

	public static List<Cookie> getCookiesFromWebView(String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		String cookieStr = cookieManager.getCookie(url);
		return parseCookieFromCookieStr(url, cookieStr);
	}

	/**
	 * Returns an empty list, never null, when the string is empty or null or when the URL cannot
	 * be parsed; fragments that Cookie.parse rejects are dropped.
	 */
	public static List<Cookie> parseCookieFromCookieStr(String url, String cookieStr) {
		List<Cookie> cookies = new ArrayList<>();
		if (!TextUtils.isEmpty(cookieStr)) {
			HttpUrl httpUrl = HttpUrl.parse(url);
			if (httpUrl != null) {
				// The store returns "name=value" pairs joined by semicolons, so "a=1; b=2" yields
				// the fragments "a=1" and " b=2", each parsed against the URL.
				String[] arr = cookieStr.split(";");
				for (String cookieItem : arr) {
					Cookie cookie = Cookie.parse(httpUrl, cookieItem);
					if (cookie != null) {
						cookies.add(cookie);
					}
				}
			}
		}
		return cookies;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> newCookies) {
		if (newCookies.isEmpty())
			return;

		synchronized (lockObj) {
			sync2WebViewCookie(newCookies);
		}
	}

	public static void removeCookieByUrl(String url) {
		List<Cookie> cookies = getCookiesFromWebView(url);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		for (Cookie cookie : cookies) {
			// The cookie's own string ends with at least "; path=...", so the pattern matches the
			// name=value pair; for example "sid=abc; path=/" becomes "sid= ; path=/", which
			// overwrites the stored value with a blank one.
			String cookieStr = cookie.toString();
			// blank out the cookie's value
			cookieStr = cookieStr.replaceAll(cookie.name() + "=\\S*;", cookie.name() + "= ;");

			cookieManager.setCookie(cookie.domain(), cookieStr);
		}

		// Commits the writes to persistent storage; the legacy sync manager is used on older APIs.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().sync();
		} else {
			cookieManager.flush();
		}
	}

	public static void removeCookieByUrlAndName(String url, String name) {
		List<Cookie> cookies = getCookiesFromWebView(url);

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		for (Cookie cookie : cookies) {
			// Only cookies with exactly this name are blanked; the others stay as they are.
			if (cookie.name().equals(name)) {
				String cookieStr = cookie.toString();

				cookieStr = cookieStr.replaceAll(cookie.name() + "=\\S*;", cookie.name() + "= ;");

				cookieManager.setCookie(cookie.domain(), cookieStr);
			}
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.getInstance().sync();
		} else {
			cookieManager.flush();
		}

	}

	public static void sync2WebViewCookie(Cookie cookie) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// max-age is Integer.MAX_VALUE seconds, and no domain attribute is written.
		String cookieStr = cookie.name() + "=" + cookie.value() + "; path=" + cookie.path() + "; max-age=" + Integer.MAX_VALUE;

		cookieManager.setCookie(cookie.domain(), cookieStr);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
			cookieSyncMngr.sync();
        } else {
			cookieManager.flush();
		}
	}

	public static void sync2WebViewCookie(List<Cookie> newCookies) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		for (Cookie cookie : newCookies) {
			// A cookie already past its expiresAt gets "max-age=0", which makes the store drop it;
			// a live one gets Integer.MAX_VALUE. For example, an expired "sid" becomes "sid=abc;
			// path=/; max-age=0".
			String cookieStr = cookie.name() + "="
					+ cookie.value() + "; path="
					+ cookie.path() + "; max-age="
					+ (cookie.expiresAt() < System.currentTimeMillis() ? 0 : Integer.MAX_VALUE);
			// A domain attribute is written only for domain cookies, so host-only cookies stay
			// bound to their host.
			if (!cookie.hostOnly())
				cookieStr += "; domain=" + cookie.domain();
			if (cookie.secure())
				cookieStr += "; secure";
			if (cookie.httpOnly())
				cookieStr += "; httponly";

			// The store is keyed by the bare cookie domain, not by the original request URL.
			cookieManager.setCookie(cookie.domain(), cookieStr);
		}


		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
			cookieSyncMngr.sync();
        } else {
			cookieManager.flush();
		}
	}

	@Override
	public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
		synchronized (lockObj) {
			return getCookiesFromWebView(url.toString());
		}
	}

}
