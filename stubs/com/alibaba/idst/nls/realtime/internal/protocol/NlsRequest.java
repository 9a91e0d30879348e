// Stand-in for Alibaba NLS speech's NlsRequest (com.alibaba.idst.nls), which is not served.
package com.alibaba.idst.nls.realtime.internal.protocol;

/** What a recognition asks of the speech server; there is no server here, so it goes nowhere. */
public class NlsRequest {
    public void setAppkey(String appkey) {
    }

    public void setResponseMode(String mode) {
    }

    public void authorize(String accessKeyId, String accessKeySecret) {
    }
}
