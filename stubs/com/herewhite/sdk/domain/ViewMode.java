// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.ViewMode).
package com.herewhite.sdk.domain;

public enum ViewMode { Freedom, Follower, Broadcaster }
