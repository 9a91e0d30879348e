// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.PlayerConfiguration).
package com.herewhite.sdk.domain;

public class PlayerConfiguration {
    public final String uuid;
    public final String roomToken;

    public PlayerConfiguration(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }
}
