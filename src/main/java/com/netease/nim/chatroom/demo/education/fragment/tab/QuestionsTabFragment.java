package com.netease.nim.chatroom.demo.education.fragment.tab;

/**
 * The Questions tab page; its layout comes from ChatRoomTab.
 */
public class QuestionsTabFragment extends ChatRoomTabFragment {
}
