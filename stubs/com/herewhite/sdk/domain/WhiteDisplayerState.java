// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.WhiteDisplayerState).
package com.herewhite.sdk.domain;

public class WhiteDisplayerState {
    private static Class<? extends GlobalState> customGlobalStateClass = GlobalState.class;

    /**
     * Only stored; nothing here reads global state through it.
     */
    public static void setCustomGlobalStateClass(Class<? extends GlobalState> clazz) {
        customGlobalStateClass = clazz;
    }
}
