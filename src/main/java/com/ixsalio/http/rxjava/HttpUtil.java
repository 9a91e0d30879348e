package com.ixsalio.http.rxjava;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Plain OkHttp calls that share the cookie store with the Retrofit clients, so a session opened
 * here (the CAS login) is sent by later API requests. Callbacks run on OkHttp's threads.
 */
public class HttpUtil {
    private static HttpUtil instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new ReadCookiesInterceptor())
            .addInterceptor(new AddCookiesInterceptor())
            .build();

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void sendOKhttpRequest(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    public void sendRequestOKhttpRequest(String url, RequestBody body, Callback callback) {
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
