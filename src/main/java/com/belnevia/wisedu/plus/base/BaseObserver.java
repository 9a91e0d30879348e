/*
 * Base RxJava observer that hands each emitted value to the subclass's onNextDo and handles errors
 * in one place. An error whose message equals "1202,re_login", ignoring case, logs the user out
 * through SystemManager. Any other error is ignored here unless a subclass overrides onError or
 * calls alertApiErrorMsg to show a message. Completion does nothing.
 */
package com.belnevia.wisedu.plus.base;

import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.SystemManager;

import io.reactivex.observers.DisposableObserver;

/**
 * 网络请求结果的统一处理，需要重新登录时退出登录
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T response) {
        onNextDo(response);
    }

    /**
     * 数据回调
     *
     * @param response
     */
    public abstract void onNextDo(T response);

    @Override
    public void onError(Throwable t) {
        String message = t.getMessage();
        if ("1202,re_login".equalsIgnoreCase(message)) {
            SystemManager.getInstance().logout();
            return;
        }

    }

    /**
     * 获得服务器返回的错误信息
     */
    protected String getApiErrorMsg(Throwable t) {
        String message = t.getMessage();
        if (!TextUtils.isEmpty(message) && message.startsWith("api_error")) {
            // Strips the "api_error" prefix, so "api_errorBad token" yields "Bad token"; a null,
            // empty or differently prefixed message gives null.
            return message.substring("api_error".length(), message.length());
        }
        return null;
    }

    protected void alertApiErrorMsg(IBaseView view,Throwable throwable){
        if (view != null) {
            String message = getApiErrorMsg(throwable);
            String text = String.valueOf(throwable.getMessage());
            // When there is no api_error text and the message has the form digits, comma, text,
            // only the part after the first comma is shown, so "1202,re_login" gives "re_login".
            // String.valueOf turns a null message into "null", which fails the pattern and ends in
            // the generic text.
            if (TextUtils.isEmpty(message) && text.matches("\\d+,.+")) {
                message = text.substring(text.indexOf(',') + 1);   // WrapperFun's "code,message"
            }
            view.alertWarn(TextUtils.isEmpty(message) ? "网络错误" : message);
        }
    }

    @Override
    public void onComplete() {

    }
}
