/*
 * Callbacks for a verification-code request: the OkHttp response on success, or the IOException on
 * failure.
 */
package com.belnevia.wisedu.listener;

import java.io.IOException;

import okhttp3.Response;

public interface GetVerificationCodeListener {
    void onSendSuccess(Response response);
    void onFailed(IOException e);
}
