/*
 * Sends asynchronous GET requests through one shared OkHttpClient, with query parameters built
 * from a map. The result is reported as the body text on success or as an error string on failure.
 * One instance is created lazily and reused for every call.
 */
package com.belnevia.wisedu.todayschool.alilive.live.network;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests of the RTC login. Callbacks run on OkHttp's thread.
 */
public class AliRtcWebUtils {
    private static AliRtcWebUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface HttpCallBack {
        void onError(String error);

        void onSuccess(String data);
    }

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public static synchronized AliRtcWebUtils getInstance() {
        if (instance == null) {
            instance = new AliRtcWebUtils();
        }
        return instance;
    }

    public void doGet(String url, Map<String, String> params, final HttpCallBack callBack) {
        HttpUrl base = HttpUrl.parse(url);
        // A URL that OkHttp cannot parse fails at once on the caller's thread, before any request
        // is made.
        if (base == null) {
            callBack.onError("bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes both keys and values. Duplicate keys cannot occur because
            // they come from a Map.
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so a non-2xx error includes the
                // server's text, such as "500 " followed by the body.
                String body = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    callBack.onSuccess(body);
                } else {
                    callBack.onError(response.code() + " " + body);
                }
            }
        });
    }
}
