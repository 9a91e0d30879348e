/*
 * Gives each presenter its view and a shared set of API services, and sends every request through
 * ServiceHelper so the Disposable it returns lands in one CompositeDisposable. The view attaches
 * through attachView, requests start through the make*Request methods, and detachView cancels them
 * all before dropping the view.
 */
package com.belnevia.wisedu.plus.base;

import com.module.basis.HttpUrlManger;
import com.belnevia.wisedu.plus.api.ExpandApi;
import com.belnevia.wisedu.plus.api.JobApi;
import com.belnevia.wisedu.plus.api.LoginV4Api;
import com.belnevia.wisedu.plus.api.MakerApi;
import com.belnevia.wisedu.plus.api.MediaApi;
import com.belnevia.wisedu.plus.api.OpenApi;
import com.belnevia.wisedu.plus.api.RongImApi;
import com.belnevia.wisedu.plus.api.TaoApi;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.model.Wrapper;
import com.belnevia.wisedu.plus.model.WrapperAmp;
import com.belnevia.wisedu.plus.model.WrapperAmpFun;
import com.belnevia.wisedu.plus.utils.ServiceHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * MVP Module 基础Presenter：持有View与公共接口，请求在detachView时取消
 */
public class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    /**
     * These static fields are built once, when the class loads, and are shared by every presenter
     * of every subclass; all of them come from the same ServiceHelper instance.
     */
    public static ServiceHelper mBaseServiceHelper = ServiceHelper.getInstance();
    public static UserApi mBaseUserApi = mBaseServiceHelper.getService(UserApi.class);
    public static MediaApi mBaseMediaApi = mBaseServiceHelper.getService(MediaApi.class);
    public static RongImApi mRongImApi = mBaseServiceHelper.getService(RongImApi.class);
    public static ExpandApi mBaseExpandApi = mBaseServiceHelper.getService(ExpandApi.class);
    public static MakerApi mBaseMakerApi = mBaseServiceHelper.getService(MakerApi.class);
    public static JobApi mBaseJobApi = mBaseServiceHelper.getService(JobApi.class);
    public static TaoApi mBaseTaoApi = mBaseServiceHelper.getService(TaoApi.class);
    public static LoginV4Api mBaseLoginV4Api = mBaseServiceHelper.getService(LoginV4Api.class);
    /**
     * OpenApi alone is built against a base URL from HttpUrlManger instead of the helper's default
     * one.
     */
    public static OpenApi mBaseOpenApi = mBaseServiceHelper.getService(HttpUrlManger.generateOpenAmpUrl(""), OpenApi.class);

    protected V mBaseView;
    private CompositeDisposable composite = new CompositeDisposable();

    @Override
    public void attachView(V mvpView) {
        mBaseView = mvpView;
    }

    @Override
    public void detachView() {
        // clear disposes every pending request but leaves the container usable, so a presenter
        // attached again can still add requests; it runs first so requests are cancelled while
        // mBaseView is still set.
        composite.clear();
        mBaseView = null;
    }

    /**
     * The single-argument forms differ only in the response envelope they accept (Wrapper, none,
     * or WrapperAmp) and in the ServiceHelper method they call.
     */
    public <T> void makeRequest(Observable<Wrapper<T>> observable, BaseObserver<T> observer) {
        composite.add(mBaseServiceHelper.makeRequest(observable, observer));
    }

    public <T> void makeObjectRequest(Observable<T> observable, BaseObserver<T> observer) {
        composite.add(mBaseServiceHelper.makeObjectRequest(observable, observer));
    }

    public <T> void makeAmpRequest(Observable<WrapperAmp<T>> observable, BaseObserver<T> observer) {
        composite.add(mBaseServiceHelper.makeAmpRequest(observable, observer));
    }

    /**
     * With a priorityKey, WrapperAmpFun turns each WrapperAmp into T inside map, so the now plain
     * stream goes through makeObjectRequest and not makeAmpRequest.
     */
    public <T> void makeAmpRequest(String priorityKey, Observable<WrapperAmp<T>> observable, BaseObserver<T> observer) {
        composite.add(mBaseServiceHelper.makeObjectRequest(observable.map(new WrapperAmpFun<T>(priorityKey)), observer));
    }
}
