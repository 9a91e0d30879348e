// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain.DeviceType).
package com.herewhite.sdk.domain;

public enum DeviceType { touch, desktop }
