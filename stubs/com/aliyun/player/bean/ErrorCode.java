// Stand-in for the Aliyun player SDK's ErrorCode (com.aliyun.player.bean): the codes the callers and
// the stand-in engine and downloader report.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_UNKNOWN(0),
    ERROR_DATASOURCE_EMPTY(1),
    ERROR_SERVER_POP_UNKNOWN(2),
    ERROR_SERVER_VOD_INVALIDAUTHINFO_EXPIRETIME(3);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
