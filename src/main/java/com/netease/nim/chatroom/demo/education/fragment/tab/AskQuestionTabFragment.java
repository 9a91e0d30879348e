package com.netease.nim.chatroom.demo.education.fragment.tab;

/**
 * The AskQuestion tab page; its layout comes from ChatRoomTab.
 */
public class AskQuestionTabFragment extends ChatRoomTabFragment {
}
