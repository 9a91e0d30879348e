/*
 * Sends the classroom hand-raising requests for a live session through RetrofitManage and passes
 * each outcome to the attached ChatRoomMvpView. Every public method builds one request, applies
 * TransformUtils.defaultSchedulers to it and subscribes an anonymous callback, so each call starts
 * its own request and returns before the result arrives. In most methods a response whose
 * getReturnCode() equals 1 goes to the matching show method on the view, and any other code goes
 * to onConnectFail. Most callbacks check isViewAttached before calling getView(), so a result that
 * arrives after the view has detached is dropped.
 */
package com.netease.nim.chatroom.demo.education.Presenter;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nim.chatroom.demo.education.view.ChatRoomMvpView;
import com.ixsalio.http.model.CancelRaiseHands;
import com.ixsalio.http.model.HandsUp;
import com.ixsalio.http.model.HandsUpDown;
import com.ixsalio.http.model.HandsUpStatus;
import com.ixsalio.http.model.IsCreateLive;
import com.ixsalio.http.model.IsHandsUpStatus;
import com.ixsalio.http.model.SendHandsUpBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Observer;
import rx.Subscriber;

/**
 * Has no fields of its own beyond the tag. The only shared state is the view attachment inherited
 * from BasePresenter, so several requests can be in flight at once and their results can reach the
 * view in any order.
 */
public class ChatRoomPresenter extends BasePresenter<ChatRoomMvpView> {
    /**
     * Log tag used only by the debug messages for requests that are skipped.
     */
    private static final String TAG = "ChatRoomPresenter";

    // setHandsUpRequest Giơ tay phát biểu trả về dữ liệu cho mvp
    public void setHandsUpRequest(HandsUp handsUp) {
        // A null request is never sent. Only a debug line is logged and no view callback fires, so
        // a caller waiting for a result gets nothing.
        if (handsUp != null){
            // Unlike the other requests, this response goes to showSetHandsUpRequestData without
            // any return-code check. The view must therefore inspect the SendHandsUpBean itself to
            // tell success from a server-side refusal.
            RetrofitManage.getInstance()
                    .getHandsUp(handsUp)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<SendHandsUpBean>() {
                        // Completion needs no action, because onNext or onError has already
                        // delivered the outcome.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An HttpException is reported through onConnectErr, and any other
                            // error through onConnectFail. Every request below follows the same
                            // rule.
                            if (e instanceof HttpException){
                                HttpException httpException = (HttpException) e;
                                try {
                                    // The server's error body is read as one string and forwarded
                                    // unchanged. For example, a 403 reply carrying a JSON message
                                    // reaches onConnectErr as that exact JSON text.
                                    String string = httpException.response().errorBody().string();
                                    if (isViewAttached()){
                                        getView().onConnectErr(string);
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } else if (isViewAttached()){
                                getView().onConnectFail();
                            }
                        }

                        @Override
                        public void onNext(SendHandsUpBean sendHandsUpBean) {
                            // The attachment check keeps a reply that arrives after the view
                            // detaches from reaching getView().
                            if (isViewAttached()){
                                getView().showSetHandsUpRequestData(sendHandsUpBean);
                            }
                        }
                    });
        } else{
            Log.d(TAG, "setHandsStatus:  传入的handsUp为空或者null");
        }
    }

    //  getHandsUpStatus  向服务器查询 学生 举手状态
    public void getHandsUpStatus(int liveId,int tage) {
        // tage is not sent to the server. It is only handed back unchanged to
        // showGetHandsUpStatusData together with the response.
        RetrofitManage.getInstance().getHandsUpStatus(liveId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<HandsUpStatus>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException){
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody().string();
                                if (isViewAttached()){
                                    getView().onConnectErr(string);
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else if (isViewAttached()){
                            getView().onConnectFail();
                        }
                    }

                    @Override
                    public void onNext(HandsUpStatus handsUpStatus) {
                        // Only a return code of 1 counts as success. Any other value, even on an
                        // HTTP 200 reply, is reported through onConnectFail, which carries no
                        // detail about the code.
                        if (handsUpStatus.getReturnCode()==1){
                            if (isViewAttached()) {
                                getView().showGetHandsUpStatusData(handsUpStatus,tage);
                            }

                        } else{
                            if (isViewAttached()){
                                getView().onConnectFail();
                            }
                        }
                    }
                });
    }

    //  setHandsUpDownToBackstageChange 通知服务器放下举手
    public void setHandsUpDownToBackstageChange(int id) {
        // This follows the same flow as getHandsUpStatus. The id is passed straight to
        // getHandsUpDown, a code of 1 delivers the HandsUpDown object, and anything else reports
        // onConnectFail.
        RetrofitManage.getInstance().getHandsUpDown(id).compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<HandsUpDown>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException){
                            HttpException httpException = (HttpException) e;
                            try {
                                String string = httpException.response().errorBody().string();
                                if (isViewAttached()){
                                    getView().onConnectErr(string);
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else if (isViewAttached()){
                            getView().onConnectFail();
                        }
                    }

                    @Override
                    public void onNext(HandsUpDown handsUpDown) {
                        if (handsUpDown.getReturnCode()==1){
                            if (isViewAttached()){
                                getView().showSetHandsUpDownToBackstageChangeData(handsUpDown);
                            }
                        } else{
                            if (isViewAttached()){
                                getView().onConnectFail();
                            }
                        }
                    }
                });
    }

    //  cancelRaiseHands 取消举手
    public void cancelRaiseHands(int liveId,String stuId){
        // A liveId of 0 sends nothing and, unlike the null and empty checks elsewhere in this
        // class, logs nothing either. stuId is not checked here and is passed on as given.
        if (liveId != 0){
            RetrofitManage.getInstance().cancelRaiseHands(liveId,stuId)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<CancelRaiseHands>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException){
                                HttpException httpException = (HttpException) e;
                                try {
                                    String string = httpException.response().errorBody().string();
                                    if (isViewAttached()){
                                        getView().onConnectErr(string);
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } else if (isViewAttached()){
                                getView().onConnectFail();
                            }
                        }

                        @Override
                        public void onNext(CancelRaiseHands cancelRaiseHands) {
                            if (cancelRaiseHands.getReturnCode()==1){
                                if (isViewAttached()){
                                    getView().showCancelRaiseHandsData(cancelRaiseHands);
                                }
                            } else{
                                if (isViewAttached()){
                                    getView().onConnectFail();
                                }
                            }
                        }
                    });
        }
    }

    //  setHandsStatus  向服务器发送 学生 举手状态
    public void setHandsStatus(int lived, String userId) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one skips the
        // request and only logs. lived itself is not validated.
        if (!TextUtils.isEmpty(userId)){
            RetrofitManage.getInstance().setHandsStatus(lived, userId).compose(TransformUtils.defaultSchedulers())
                    .subscribe(new Subscriber<IsCreateLive>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException){
                                HttpException httpException = (HttpException) e;
                                try {
                                    String string = httpException.response().errorBody().string();
                                    if (isViewAttached()){
                                        getView().onConnectErr(string);
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } else if (isViewAttached()){
                                getView().onConnectFail();
                            }
                        }

                        @Override
                        public void onNext(IsCreateLive isCreateLive) {
                            if (isCreateLive.getReturnCode()==1){
                                if (isViewAttached()){
                                    // On success the view receives null rather than the
                                    // IsCreateLive response, so only the fact of success is passed
                                    // on. showSetHandsStatusData must not read its argument on
                                    // this path.
                                    getView().showSetHandsStatusData(null);
                                }
                            } else{
                                if (isViewAttached()){
                                    getView().onConnectFail();
                                }
                            }
                        }
                    });
        } else{
            Log.d(TAG, "setHandsStatus:  传入的userId为空");
        }
    }

    //获取学生的发送举手请求后返回的状态
    public void checkIsHandsStatus(int liveid,String userId) {
        // Subscribes a plain Observer instead of a Subscriber. RxJava 1 wraps it internally, so
        // the three callbacks play the same roles as in the methods above.
        RetrofitManage.getInstance().getIsHandsStatus(liveid,userId).compose(TransformUtils.defaultSchedulers()).subscribe(new Observer<IsHandsUpStatus>() {
            @Override
            public void onNext(IsHandsUpStatus isHandsUpStatus) {
                // A return code of 1 selects showIsHandsStatusData and any other code selects
                // onConnectFail.
                if (isHandsUpStatus.getReturnCode() == 1){
                    getView().showIsHandsStatusData(isHandsUpStatus);
                }else {
                    getView().onConnectFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException){
                    HttpException httpException = (HttpException) e;
                    try {
                        String string = httpException.response().errorBody().string();
                        if (isViewAttached()){
                            getView().onConnectErr(string);
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } else if (isViewAttached()){
                    getView().onConnectFail();
                }
            }

            // As in the other requests, completion needs no action after the single result has
            // been handled.
            @Override
            public void onCompleted() {

            }
        });
    }
}
