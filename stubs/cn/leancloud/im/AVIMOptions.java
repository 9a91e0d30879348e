// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.AVIMOptions): global IM options.
package cn.leancloud.im;

public class AVIMOptions {
    private static final AVIMOptions global = new AVIMOptions();

    private boolean disableAutoLogin4Push;

    public static AVIMOptions getGlobalOptions() {
        return global;
    }

    public void setDisableAutoLogin4Push(boolean disable) {
        disableAutoLogin4Push = disable;
    }
}
