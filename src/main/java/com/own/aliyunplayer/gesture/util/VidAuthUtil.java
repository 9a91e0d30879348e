/*
 * Asks the server named by the app manifest's "domain" meta-data for a video's play auth, and
 * hands the result to a listener. getVidAuth builds the request URL from that domain and sends it
 * without blocking on the shared OkHttp client. The reply's JSON is parsed on OkHttp's thread. The
 * outcome is then posted to the main looper, so listener code runs on the UI thread in the network
 * cases.
 */
package com.own.aliyunplayer.gesture.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.own.aliyunplayer.gesture.download.AliyunDownloadManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取视频的播放凭证: asks the app's server (the manifest's "domain") for a new play auth of a vid.
 * The answer arrives on the main thread.
 */
public class VidAuthUtil {
    /**
     * One client is shared by every request, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface OnAuthResultListener {
        void onSuccess(String vid, String playAuth);

        void onFail();
    }

    public static void getVidAuth(final String vid, final OnAuthResultListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        HttpUrl url = HttpUrl.parse(domain(AliyunDownloadManager.getInstance(null).getContext()));
        // A domain that is missing or not an absolute http(s) URL gives null here. In that case
        // onFail runs at once on the calling thread, before the method returns, not through the
        // main-looper post.
        if (url == null) {
            listener.onFail();
            return;
        }
        // The path segments are added after any path the domain already has, and the vid is sent
        // as the videoId query parameter.
        url = url.newBuilder().addPathSegments("course-select/api/download/uploadFilePlayAuth")
                .addQueryParameter("videoId", vid).build();
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(listener::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String playAuth = null;
                // Only the body decides the outcome. Any parse failure, a missing "datas" object,
                // or a null or absent "playAuth" leaves playAuth null, and the listener then gets
                // onFail.
                try {
                    JsonObject datas = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("datas");
                    if (datas != null && datas.has("playAuth") && !datas.get("playAuth").isJsonNull()) {
                        playAuth = datas.get("playAuth").getAsString();
                    }
                } catch (IOException | RuntimeException ignored) {
                } finally {
                    // Closes the response on every path, including after a parse exception.
                    response.close();
                }
                final String auth = playAuth;
                handler.post(() -> {
                    if (auth == null) {
                        listener.onFail();
                    } else {
                        listener.onSuccess(vid, auth);
                    }
                });
            }
        });
    }

    private static String domain(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With meta-data present but no "domain" key, String.valueOf(null) yields "null".
            // HttpUrl.parse rejects that, so the call fails.
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("domain"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
