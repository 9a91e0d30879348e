// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.PlayerState).
package com.herewhite.sdk.domain;

public class PlayerState {
}
