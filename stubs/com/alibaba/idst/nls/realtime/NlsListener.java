// Stand-in for Alibaba NLS speech's NlsListener (com.alibaba.idst.nls), which is not served.
package com.alibaba.idst.nls.realtime;

import com.alibaba.idst.nls.realtime.internal.protocol.NlsResponse;

public abstract class NlsListener {
    public void onRecognizingResult(int statusCode, NlsResponse response) {
    }

    public void onServiceStatChanged(boolean isSuccess, boolean isEnable) {
    }
}
