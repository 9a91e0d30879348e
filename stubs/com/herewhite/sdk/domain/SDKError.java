// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.SDKError).
package com.herewhite.sdk.domain;

public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }
}
