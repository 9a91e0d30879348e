// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.PlayerPhase).
package com.herewhite.sdk.domain;

public enum PlayerPhase { waitingFirstFrame, playing, pause, stopped, ended, buffering }
