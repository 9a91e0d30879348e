package com.belnevia.wisedu.plus.ui.kf5;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.ticket.api.TicketAPI;
import com.belnevia.wisedu.plus.base.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * KF5 help-desk calls of the app.
 */
public class KF5SDKManager {

    /**
     * Unread help-desk replies over all of the user's questions, delivered on the main thread.
     */
    public static void getMsgCount(BaseObserver<Integer> observer) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) {
                TicketAPI.getInstance().getTicketList(new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JsonObject answer = new JsonParser().parse(result).getAsJsonObject();
                            if (answer.get("code").getAsInt() != 0) {
                                emitter.onError(new Exception(answer.get("message").getAsString()));
                                return;
                            }
                            int count = 0;
                            for (JsonElement ticket : answer.getAsJsonObject("data").getAsJsonArray("requests")) {
                                count += ticket.getAsJsonObject().get("unread").getAsInt();
                            }
                            emitter.onNext(count);
                            emitter.onComplete();
                        } catch (RuntimeException e) {
                            emitter.onError(e);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        emitter.onError(new Exception(message));
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
