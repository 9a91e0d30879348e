// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMException).
package cn.leancloud.im.v2;

public class AVIMException extends Exception {
    public AVIMException(String message) {
        super(message);
    }
}
