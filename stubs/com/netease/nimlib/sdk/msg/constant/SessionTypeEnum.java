// Stand-in for the NetEase IM (NIM) SDK: SessionTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum { P2P, Team, ChatRoom }
