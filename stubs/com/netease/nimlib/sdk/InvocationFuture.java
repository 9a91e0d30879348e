// Stand-in for the NetEase IM (NIM) SDK: InvocationFuture, the answer of a request.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
