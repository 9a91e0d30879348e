/*
 * Adds the stored cookie string to each outgoing request before it proceeds.
 */
package com.ixsalio.http.rxjava;

import com.ixsalio.http.constants.Constants;
import com.module.basis.system.cache.db.CacheFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies ReadCookiesInterceptor (or the login web page) stored.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Falls back to the empty string, so the isEmpty check below works without a null check.
        String cookie = CacheFactory.loadSpCache(Constants.SP.COOKIE, String.class, "");
        Request.Builder builder = chain.request().newBuilder();
        if (!cookie.isEmpty()) {
            // header replaces any Cookie header the request already had, rather than adding a
            // second one.
            builder.header("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
