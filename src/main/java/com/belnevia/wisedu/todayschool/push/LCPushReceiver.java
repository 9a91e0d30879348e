/*
 * Broadcast receiver for LeanCloud push intents. It parses the JSON payload and, for one specific
 * type name and a logged-in user, fetches fresh user info from the server. Depending on the
 * membership value in that response, it stores the grade, resolves it to a level and grade and
 * shows a member tip, or it shows an expiry dialog; afterwards it posts RefreshZZXXEvent. Every
 * request goes through makeRequest, which lazily creates a CompositeDisposable owned by this
 * receiver instance. Any exception thrown while parsing or dispatching is caught and dropped.
 */
package com.belnevia.wisedu.todayschool.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;
import com.ixsalio.http.base.BaseObserver;
import com.ixsalio.http.base.BaseResponse;
import com.ixsalio.http.model.XgPushBean;
import com.ixsalio.http.rxjava.RetrofitClient;
import com.ixsalio.zzxx.request.api.MainPageApi;
import com.ixsalio.zzxx.util.DialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zzxx.bean.LevelListBean;
import zzxx.bean.UserInfoBean1;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;
import zzxx.event.RefreshZZXXEvent;
import zzxx.utils.AppManager;

public class LCPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The payload and channel are read from the extras keyed com.avoscloud.Data and
        // com.avoscloud.Channel; a missing or empty payload ends handling here.
        String message = intent.getStringExtra("com.avoscloud.Data");
        String channel = intent.getStringExtra("com.avoscloud.Channel");
        System.out.println("message=" + message + ", channel=" + channel);
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            XgPushBean xgPushBean = JSON.parseObject(message, XgPushBean.class);
            // Only a typeName equal to this exact string is acted on, and then only for a
            // logged-in user; every other push is dropped.
            if (!TextUtils.isEmpty(xgPushBean.getTypeName()) && xgPushBean.getTypeName().equals("自主学习")) {
                if (!SystemManager.getInstance().isLogin()) {
                    return;
                }
                makeRequest(create(MainPageApi.class)
                        .getUserInfo(), new BaseObserver<UserInfoBean1>() {
                    @Override
                    protected void onSuccess(UserInfoBean1 userInfoBean) {
                        if (userInfoBean != null) {
                            UserInfoDao.getInstence().saveUserInfo(userInfoBean);
                            // An isMember of 1 stores the NJ grade from zxxx0200, resolves it
                            // through getLeveId and shows the member tip. An isMember of 2 shows
                            // the expiry dialog. Any other value only saves the info. The refresh
                            // event is posted even when the response is null.
                            if (userInfoBean.getUser().getIsMember() == 1) {
                                CheckGradeDao.getInstance().updataGuestChooseGradeId(userInfoBean.getZxxx0200().getNJ());
                                getLeveId(false);
                                showLoginMemberTip(AppManager.getAppManager().currentActivity(), true);
                            } else if (userInfoBean.getUser().getIsMember() == 2) {
                                showMemberExpired();
                            }
                        }
                        EventBus.getDefault().post(new RefreshZZXXEvent());
                    }
                });

            }

        } catch (Exception e) {

        }

    }

    private CompositeDisposable composite;

    public <T> void makeRequest(Observable<BaseResponse<T>> observable, BaseObserver<T> subscriber) {
        if (composite == null) {
            composite = new CompositeDisposable();
        }

        // Runs the request on the IO scheduler, delivers results to the observer on the main
        // thread, and keeps the resulting disposable in composite.
        composite.add(observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber));
    }

    protected <T> T create(Class<T> cls) {
        // Builds a Retrofit proxy for the given API interface from the shared client.
        return RetrofitClient.getInstance().getRetrofit().create(cls);
    }

    public void getLeveId(boolean isChange) {
        makeRequest(create(MainPageApi.class).
                getLevelListNoMember(isChange), new BaseObserver<List<LevelListBean>>() {
            @Override
            protected void onSuccess(List<LevelListBean> bean) {
                // Searches each level's grade list for a gradeFlag equal to the stored grade id.
                // The first match is saved, flagged true, and the method returns. Example: a
                // stored "P3" that matches a grade in the second level saves that level and that
                // grade. With no match, the fixed default level 1 and grade "P1" are saved,
                // flagged false. With no stored grade id, nothing is saved.
                String gradeId = CheckGradeDao.getInstance().queryGradeId();
                if (!TextUtils.isEmpty(gradeId)) {
                    for (int i = 0; i < bean.size(); i++) {
                        for (int j = 0; j < bean.get(i).getGradeList().size(); j++) {
                            if (gradeId.equals(bean.get(i).getGradeList().get(j).getGradeFlag())) {
                                CheckGradeDao.getInstance().addGuestChooseGrade(bean.get(i).getId(), bean.get(i).getLevelName(), bean.get(i).getGradeList().get(j).getId(), bean.get(i).getGradeList().get(j).getGradeName(), true);
                                return;
                            }
                        }
                    }
                    CheckGradeDao.getInstance().addGuestChooseGrade(1, "小学", "P1", "一年级", false);
                }

            }
        });


    }

    private void showLoginMemberTip(Context context, boolean b) {
        DialogUtil.getInstance().showMemberTip(context, b, new DialogUtil.GetToMemberTipDialogListner() {
            @Override
            public void goLogin() {
                // The context comes from the current-activity lookup in onSuccess, so this cast
                // expects an Activity.
                LoginV5Helper.jump2Login((Activity) context, true);
            }
        });
    }

    private void showMemberExpired() {
        Activity activity = AppManager.getAppManager().currentActivity();
        DialogUtil.getInstance().getToMemberExpireTips(activity);
    }
}
