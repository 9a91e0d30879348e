// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.RoomPhase).
package com.herewhite.sdk.domain;

public enum RoomPhase { connecting, connected, reconnecting, disconnecting, disconnected }
