/*
 * Loads message pages from the local AppMessageManager and keeps their handled status in step with
 * a message server. refreshMessageListStatus picks the unhandled messages that have a type
 * description, and getMessageStatus asks the server about them. refreshMessageStatus writes the
 * answers onto the view's in-memory messages, saves them on an IO thread, then tells the view to
 * redraw. Server calls rely on settings cached in SPCacheUtil.
 */
package com.belnevia.wisedu.plus.ui.appmsglist;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.widget.utils.MD5;
import com.belnevia.wisedu.campus.manager.AppMessageManager;
import com.belnevia.wisedu.campus.mvp.model.bean.AppMessage;
import com.belnevia.wisedu.plus.api.MsgApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.MsgStatus;
import com.belnevia.wisedu.plus.utils.ServiceHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppMessageListPresenter extends BasePresenter<AppMessageListContract.View> implements AppMessageListContract.Presenter {
    private MsgApi msgApi;

    public AppMessageListPresenter(@NonNull AppMessageListContract.View view) {
        this.mBaseView = view;
        // msgApi is built only once, here. If no server URL is cached yet, it stays null and
        // status requests are skipped for this presenter's lifetime.
        msgApi = getMsgApi();
    }

    /**
     * Returns null when no message server URL is cached. Otherwise it adds a trailing slash if one
     * is missing and builds a MsgApi against that URL.
     */
    private MsgApi getMsgApi() {
        MsgApi msgApi = null;
        String msgBaseUrl = SPCacheUtil.getString("mp_msg_server_url", "");
        if (!TextUtils.isEmpty(msgBaseUrl)) {
            if (!msgBaseUrl.endsWith("/")) {
                msgBaseUrl = msgBaseUrl + "/";
            }
            msgApi = ServiceHelper.getInstance().getService(msgBaseUrl, MsgApi.class);
        }
        return msgApi;
    }

    @Override
    public void getMessage(String appId, int currentPage) {
        // The page is read on Schedulers.io and its single result reaches the view on the main
        // thread. The null check covers a view detached before the load finishes.
        Observable.create(new ObservableOnSubscribe<List<AppMessage>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<AppMessage>> observableEmitter) throws Exception {
                List<AppMessage> appMessageList = AppMessageManager.getInstance().loadAppInfoMessage(appId, currentPage);
                observableEmitter.onNext(appMessageList);
                observableEmitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<AppMessage>>() {
            @Override
            public void onNextDo(List<AppMessage> appMessages) {
                if (mBaseView != null) {
                    mBaseView.showMessage(appMessages);
                }
            }
        });
    }

    @Override
    public void getMessageStatus(List<String> msgIdList) {
        if (msgApi != null) {

            String appId = SPCacheUtil.getString("mp_app_id", "");
            String msgAccessToken = SPCacheUtil.getString("mp_msg_accesstoken", "");
            String msgSchoolCode = SPCacheUtil.getString("mp_school_code", "");
            String userId = SPCacheUtil.getString("open_id", "");
            // The body holds userId, schoolCode, sign and the msgIds array, while the app id and
            // access token are passed to the call separately. Cached values that are missing are
            // sent as empty strings.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", userId);
            jsonObject.addProperty("schoolCode", msgSchoolCode);
            // Request signature: MD5 of access token, school code and user id
            String sign = MD5.hexdigest(msgAccessToken + msgSchoolCode + userId);
            jsonObject.addProperty("sign", sign);
            JsonArray jsonArray = new JsonArray();
            for (String msgid : msgIdList) {
                jsonArray.add(msgid);
            }
            jsonObject.add("msgIds", jsonArray);
            makeObjectRequest(msgApi.getMessageStatus(appId, msgAccessToken, jsonObject), new BaseObserver<JsonObject>() {
                @Override
                public void onNextDo(JsonObject jsonObject) {
                    // Parses the response's msgStatus array into MsgStatus objects and applies
                    // them to the list.
                    List<MsgStatus> msgStatusList = new Gson().fromJson(jsonObject.get("msgStatus").toString(), new TypeToken<List<MsgStatus>>() {
                    }.getType());
                    refreshMessageStatus(msgStatusList);
                }
            });
        }
    }

    @Override
    public void getMessageStatus(String... msgIds) {
        // Wraps the ids in a list so they follow the same request path.
        getMessageStatus(Arrays.asList(msgIds));
    }

    @Override
    public void refreshMessageStatus(final List<MsgStatus> msgStatusList) {
        // A null or empty status list does nothing, and the view is not redrawn.
        if (msgStatusList != null && !msgStatusList.isEmpty()) {
            // The lookup casts to AppMessageListFragment, so the view must be that fragment, and
            // ids not in the loaded list are skipped. Fields are set here on the calling thread
            // before the background save, so the list already holds the new values when
            // updateStatusFinished redraws it.
            final List<AppMessage> updatedList = new ArrayList<>();
            if (mBaseView != null) {
                for (MsgStatus msgStatus : msgStatusList) {
                    AppMessage appMessage = ((AppMessageListFragment) mBaseView).getAppMessage(msgStatus.getMsgId());
                    if (appMessage != null) {
                        appMessage.setIsHandled(msgStatus.isHandled());
                        appMessage.setIsHandledDesc(msgStatus.getIsHandledDesc());
                        updatedList.add(appMessage);
                    }
                }
            }
            // Each updated message is saved on an IO thread. The empty string emitted only signals
            // that saving is done.
            Observable.create(new ObservableOnSubscribe<Object>() {
                @Override
                public void subscribe(ObservableEmitter<Object> e) throws Exception {
                    for (AppMessage appMessage : updatedList) {
                        AppMessageManager.getInstance().refresh(appMessage);
                    }
                    e.onNext("");
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onNextDo(Object o) {
                    if (mBaseView != null) {
                        mBaseView.updateStatusFinished();
                    }
                }
            });
        }
    }

    @Override
    public void refreshMessageListStatus(List<AppMessage> appMessageList) {
        if (appMessageList != null && !appMessageList.isEmpty()) {
            List<String> refreshIdList = new ArrayList<>();
            for (AppMessage appMessage : appMessageList) {
                // Example: of three messages, one already handled and one with an empty type
                // description, only the third id is sent. If none qualify, no request is made.
                if (!appMessage.isIsHandled() && !TextUtils.isEmpty(appMessage.getMsgTypeDesc())) {
                    refreshIdList.add(String.valueOf(appMessage.getMsgId()));
                }
            }
            if (refreshIdList.size() > 0) {
                getMessageStatus(refreshIdList);
            }
        }
    }
}
