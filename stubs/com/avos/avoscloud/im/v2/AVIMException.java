// Stand-in for the old LeanCloud IM client (com.avos.avoscloud.im.v2): AVIMException.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
    public AVIMException(String message) {
        super(message);
    }
}
