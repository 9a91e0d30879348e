// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.EventListener).
package com.herewhite.sdk.domain;

public interface EventListener {
    void onEvent(EventEntry eventEntry);
}
