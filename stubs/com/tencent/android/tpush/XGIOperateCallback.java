// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush.XGIOperateCallback): the outcome of a push operation.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
