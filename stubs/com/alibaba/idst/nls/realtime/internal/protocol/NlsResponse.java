// Stand-in for Alibaba NLS speech's NlsResponse (com.alibaba.idst.nls), which is not served.
package com.alibaba.idst.nls.realtime.internal.protocol;

/** A recognition result; the stand-in recognizer only ever gives the empty one (no result, no text). */
public class NlsResponse {
    public String getResult() {
        return null;
    }

    public int getSentenceId() {
        return 0;
    }

    public String getText() {
        return "";
    }
}
