// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.RoomState).
package com.herewhite.sdk.domain;

public class RoomState {
}
