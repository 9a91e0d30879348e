package com.netease.nim.chatroom.demo.education.fragment.tab;

/**
 * The Message tab page; its layout comes from ChatRoomTab.
 */
public class MessageTabFragment extends ChatRoomTabFragment {
}
