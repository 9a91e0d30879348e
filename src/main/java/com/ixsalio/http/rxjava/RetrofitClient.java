package com.ixsalio.http.rxjava;

import com.ixsalio.http.util.GsonUtils;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The RxJava 2 Retrofit of the learning API, on the same cached school address (WEB_URL) and
 * OkHttpClient (its cookies and timeouts) as RetrofitManage. It is rebuilt when the school
 * address changes.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private Retrofit retrofit;

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public synchronized Retrofit getRetrofit() {
        String url = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://edu.example/");
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(GsonUtils.buildGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(RetrofitManage.client)
                    .build();
        }
        return retrofit;
    }
}
