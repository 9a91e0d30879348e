// Stand-in for Tencent LiteAV's TXLivePlayConfig (com.tencent.rtmp), which is not served.
package com.tencent.rtmp;

/** Cache settings for network videos; the stand-in player downloads nothing, so they have no use. */
public class TXLivePlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int maxCacheItems) {
    }
}
