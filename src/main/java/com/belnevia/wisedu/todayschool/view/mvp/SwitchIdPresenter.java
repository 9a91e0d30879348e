/*
 * Switches the signed-in role between parent and teacher and fetches the user's identity list and
 * user types, passing every result to the view given to the constructor. The identity list and
 * user types come from RetrofitManage observables run through TransformUtils.defaultSchedulers.
 * Their error and completion callbacks are empty, so the view is only called on success. The two
 * switch methods build a GET URL from the cached web base address, parse a successful body with
 * Gson into an UpdateInfoBean, and on a network failure or a non-success status report an empty
 * UpdateInfoBean instead, so onSwitchFinish is reached on every outcome.
 */
package com.belnevia.wisedu.todayschool.view.mvp;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.ixsalio.http.model.IdentityBean;
import com.ixsalio.http.model.UpdateInfoBean;
import com.ixsalio.http.rxjava.HttpUtil;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import rx.Subscriber;

import zzxx.bean.UserTypeBean;

public class SwitchIdPresenter extends BasePresenter<SwitchIdContract.View> implements SwitchIdContract.Presenter {

    /**
     * Stores the view in mBaseView, the field inherited from BasePresenter that every callback
     * below reports to.
     */
    public SwitchIdPresenter(@NonNull SwitchIdContract.View iView) {
        mBaseView = iView;
    }

    @Override
    public void getIdentityList() {
        RetrofitManage.getInstance().getUserIdentityList()
                .compose(TransformUtils.<IdentityBean>defaultSchedulers())
                .subscribe(new Subscriber<IdentityBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(IdentityBean identityBean) {
                        // Unwraps datas.list from the response and hands only that list on, not
                        // the whole bean.
                        List<IdentityBean.DatasBean.ListBean> list = identityBean.getDatas().getList();
                        // The null check skips the update when no view is attached by the time the
                        // response arrives.
                        if (mBaseView != null) {
                            mBaseView.showIdentityList(list);
                        }

                    }
                });

    }

    @Override
    public void switchParents2Tea(String mobile, int schId) {
        // The base address comes from the shared-preference cache under WEB_URL, with a built-in
        // default when nothing is cached, and the parameters are appended unencoded; for mobile
        // 13800000000 and schId 7 the tail is teacherLogin?mobile=13800000000&schId=7.
        String url = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://edu.campus.example/") + "backend-web/auth/teacherLogin?mobile="+mobile+"&schId=" + schId;
        HttpUtil.getInstance().sendOKhttpRequest(url, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // Reports an empty bean rather than the exception, so the view gets the same
                // onSwitchFinish call for every failure.
                mBaseView.onSwitchFinish(new UpdateInfoBean());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    // The body is read as a character stream and parsed before close; closing
                    // first would leave nothing to read.
                    Reader reader = response.body().charStream();
                    UpdateInfoBean bean = gson.fromJson(reader, UpdateInfoBean.class);
                    response.close();
                    mBaseView.onSwitchFinish(bean);
                } else {
                    response.close();
                    // A non-success status is wrapped in an IOException carrying the status
                    // message and routed through onFailure, so it ends in the same empty-bean
                    // report as a network error.
                    onFailure(call, new IOException(response.message()));
                }
            }
        });
    }

    @Override
    public void switchTea2Parents(String mobile, int schId) {
        // Same request shape as switchParents2Tea, but against parentLogin; for mobile 13800000000
        // and schId 7 the tail is parentLogin?mobile=13800000000&schId=7.
        String url = CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://edu.campus.example/") + "backend-web/auth/parentLogin?mobile=" + mobile + "&schId=" + schId;
        HttpUtil.getInstance().sendOKhttpRequest(url, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                mBaseView.onSwitchFinish(new UpdateInfoBean());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Reader reader = response.body().charStream();
                    UpdateInfoBean bean = gson.fromJson(reader, UpdateInfoBean.class);
                    response.close();
                    mBaseView.onSwitchFinish(bean);
                } else {
                    response.close();
                    onFailure(call, new IOException(response.message()));
                }
            }
        });
    }

    @Override
    public void getUserTypes(String mobile) {
        RetrofitManage.getInstance().getUserTypes(mobile)
                .compose(TransformUtils.<UserTypeBean>defaultSchedulers())
                .subscribe(new Subscriber<UserTypeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserTypeBean userTypeBean) {
                       // Passes the whole UserTypeBean to the view unchanged.
                       mBaseView.onGetUserTypes(userTypeBean);
                    }
                });
    }
}
