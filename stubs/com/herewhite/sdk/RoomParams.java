// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.RoomParams).
package com.herewhite.sdk;

public class RoomParams {
    final String uuid;
    final String roomToken;

    public RoomParams(String uuid, String roomToken) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }
}
