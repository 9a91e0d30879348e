// Stand-in for the KF5 support SDK (com.kf5.sdk.system.internet.HttpRequestCallBack): the answer of a request.
package com.kf5.sdk.system.internet;

public interface HttpRequestCallBack {
    void onSuccess(String result);

    void onFailure(String message);
}
