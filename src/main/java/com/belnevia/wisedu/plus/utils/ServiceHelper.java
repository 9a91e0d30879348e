/*
 * Serves as the network entry point of the plus module. A single OkHttpClient adds login and
 * device headers to every call, and getService hands out Retrofit interfaces built on that client,
 * with one cached Retrofit per base URL. The makeRequest variants take the Observable such an
 * interface returns, unwrap its envelope through WrapperFun or WrapperAmpFun, run it on the io
 * scheduler and deliver the result to a BaseObserver on the main thread. The remaining methods are
 * ready-made calls that go through this same path and act on the result.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.content.Intent;

import com.module.basis.HttpUrlManger;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.SchoolNumBean;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.belnevia.wisedu.plus.model.WrapperAmp;
import com.belnevia.wisedu.plus.model.WrapperAmpFun;
import com.belnevia.wisedu.plus.model.WrapperFun;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.expand.home.ExpandHomeActivity;
import com.belnevia.wisedu.plus.ui.expand.introduce.ExpandIntroduceFragment;
import com.belnevia.wisedu.user.bean.CompleteProfileTip;
import com.belnevia.wisedu.user.utils.SystemServiceUtil;
import com.belnevia.wisedu.utils.DESUtil;
import com.google.gson.Gson;
import com.ixsalio.http.util.GsonUtils;
import com.module.basis.util.sp.SPCacheUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * plus 模块的网络入口：按域名创建 Retrofit 接口，统一拆包、线程切换，请求头带上登录凭据
 */
public class ServiceHelper {
    /**
     * Key shared by the three header getters below.
     */
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";
    private static ServiceHelper instance;
    /**
     * Keyed by base URL; every Retrofit in it shares the one client, and with it the header
     * interceptor.
     */
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    /**
     * The interceptor reads the cached credentials anew on every request, so a login or logout
     * takes effect on the next call without rebuilding the client or any cached Retrofit.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request().newBuilder()
                            .header("TGC", getDesTgc())
                            .header("AmpCookies", getDesAmpCookies())
                            .header("SessionToken", getDesSessionToken())
                            .header("CpdailyInfo", SystemServiceUtil.getCpdailyDeviceHeader())
                            .build();
                    return chain.proceed(request);
                }
            })
            .build();

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized ServiceHelper getInstance() {
        if (instance == null) {
            instance = new ServiceHelper();
        }
        return instance;
    }

    /**
     * Encrypts the cached TGC with DES_KEY, starting from an empty string when none is cached; the
     * interceptor calls this per request.
     */
    public static String getDesTgc() {
        return DESUtil.encryptDES(SPCacheUtil.getString("user_tgc", ""), DES_KEY);
    }

    /**
     * Same as getDesTgc, for the cached "cookie" value sent as AmpCookies.
     */
    public static String getDesAmpCookies() {
        return DESUtil.encryptDES(SPCacheUtil.getString("cookie", ""), DES_KEY);
    }

    /**
     * Same as getDesTgc, for the cached session token.
     */
    public static String getDesSessionToken() {
        return DESUtil.encryptDES(SPCacheUtil.getString("sessionToken", ""), DES_KEY);
    }

    /**
     * 主服务（v3 接口）
     */
    public <T> T getService(Class<T> service) {
        // Uses the basis URL from HttpUrlManger with a trailing "/"; Retrofit rejects a base URL
        // that does not end in a slash.
        return getService(HttpUrlManger.generateBasisUrl("/"), service);
    }

    /**
     * Synchronized because retrofits is a plain HashMap. The first call for a base URL builds and
     * caches a Retrofit, later calls reuse it, and create() returns a new proxy for the interface
     * each time.
     */
    public synchronized <T> T getService(String baseUrl, Class<T> service) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(GsonUtils.buildGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /**
     * For endpoints whose body is a Wrapper: WrapperFun maps each Wrapper to the T the observer
     * receives.
     */
    public <T> Disposable makeRequest(Observable<Wrapper<T>> observable, BaseObserver<T> observer) {
        return makeObjectRequest(observable.map(new WrapperFun<T>()), observer);
    }

    /**
     * Same as makeRequest for the WrapperAmp envelope, mapped through WrapperAmpFun.
     */
    public <T> Disposable makeAmpRequest(Observable<WrapperAmp<T>> observable, BaseObserver<T> observer) {
        return makeObjectRequest(observable.map(new WrapperAmpFun<T>()), observer);
    }

    /**
     * 返回体不带外壳的请求
     */
    public <T> Disposable makeObjectRequest(Observable<T> observable, BaseObserver<T> observer) {
        // Subscribes on the io scheduler and delivers on the main thread; subscribeWith returns
        // the observer itself, which the caller can dispose to drop the result.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public void getDynamicUrlInfo(String url, BaseObserver<Object> observer) {
        // The dynamic URL result is delivered unwrapped and untyped; getModelFromObj can turn it
        // into a bean.
        makeRequest(BasePresenter.mBaseUserApi.requestDynamicUrl(url), observer);
    }

    /**
     * Converts a loosely typed result, such as the map Gson builds for an Object field, into clazz
     * by writing it to JSON and reading it back; a null input gives null.
     */
    public <T> T getModelFromObj(Object obj, Class<T> clazz) {
        if (obj == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(obj), clazz);
    }

    /**
     * 已加入拓展的用户进入拓展主页，否则进入拓展介绍页
     */
    public void isJoinExpand(final Activity activity, final String sendId, final String fromWhere) {
        // A non-empty map from the expand user call means the user has joined and opens
        // ExpandHomeActivity; null, an empty map or any other type opens the introduce page
        // carrying sendId and fromWhere.
        makeRequest(BasePresenter.mBaseExpandApi.getUser(), new BaseObserver<Object>() {
            @Override
            public void onNextDo(Object o) {
                if (o instanceof Map && !((Map) o).isEmpty()) {
                    activity.startActivity(new Intent(activity, ExpandHomeActivity.class));
                } else {
                    activity.startActivity(ContainerActivity.getIntent(activity, ExpandIntroduceFragment.class)
                            .putExtra(ExpandIntroduceFragment.SEND_ID, sendId)
                            .putExtra("join_invite", fromWhere));
                }
            }
        });
    }

    /**
     * 刷新当前用户的学校（校园号）列表
     */
    public void refreshSchoolList() {
        // The received list replaces the school list held by SystemManager.
        makeRequest(BasePresenter.mBaseMediaApi.getSchoolList(), new BaseObserver<List<SchoolNumBean>>() {
            @Override
            public void onNextDo(List<SchoolNumBean> list) {
                SystemManager.getInstance().setSchoolList(list);
            }
        });
    }

    /**
     * 上报积分操作（登录、分享、完善资料……）
     */
    public void scoreInfo(Activity activity, String type, boolean showTip) {
        // The operation type is sent as the single "type" parameter, and the returned tip is
        // received but not acted on here.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        makeRequest(BasePresenter.mBaseUserApi.scoreOperation(params), new BaseObserver<CompleteProfileTip>() {
            @Override
            public void onNextDo(CompleteProfileTip tip) {
            }
        });
    }
}
