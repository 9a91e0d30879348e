// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.GlobalState): base of an app's custom room state.
package com.herewhite.sdk.domain;

public class GlobalState {
}
