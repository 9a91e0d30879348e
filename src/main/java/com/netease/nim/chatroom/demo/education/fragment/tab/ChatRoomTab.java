/*
 * Defines the three bottom tabs of the live chat room. Each tab binds a ViewPager position, a
 * reminder id, a fragment class, a title string and a tab layout. The two lookup methods scan the
 * constants in declaration order to map a position or reminder id back to its tab.
 */
package com.netease.nim.chatroom.demo.education.fragment.tab;

import com.netease.nim.chatroom.demo.R;

/**
 * <p/>
 * 直播间底部Tab列表
 */
public enum ChatRoomTab {
    CHAT_ROOM_MESSAGE(0, 1, MessageTabFragment.class, R.string.chat_room_message, R.layout.chat_room_message_tab),
    QUESTIONS(1, 2, QuestionsTabFragment.class, R.string.chat_room_online_people, R.layout.chat_room_question_tab),
    ASKQUESTIONS(2,3, AskQuestionTabFragment.class, R.string.chat_room_ask_question, R.layout.chat_room_ask_question_tab);

    public final int tabIndex; // 数字型下标，对应到ViewPage中

    public final int reminderId; // reminder的ID

    public final Class<? extends ChatRoomTabFragment> clazz; // 关联到tab页的Fragment

    public final int resId; // 标题文字的资源ID

    public final int fragmentId; // fragment的ID，与tabIndex相同

    public final int layoutId; // xml布局文件ID

    ChatRoomTab(int tabIndex, int reminderId, Class<? extends ChatRoomTabFragment> clazz, int resId,
                int layoutId) {
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.resId = resId;
        // fragmentId takes no argument of its own; it always equals tabIndex, so it is 0, 1 or 2.
        this.fragmentId = tabIndex;
        this.layoutId = layoutId;
    }

    /**
     * An index with no matching tab, such as 3 or -1, returns null, so callers must check.
     */
    public static final ChatRoomTab fromTabIndex(int index) {
        for (ChatRoomTab b : values()) {
            if (b.tabIndex == index) {
                return b;
            }
        }

        return null;
    }

    /**
     * Reminder ids run 1 to 3, one above tabIndex; any other value returns null.
     */
    public static final ChatRoomTab fromReminderId(int rid) {
        for (ChatRoomTab b : values()) {
            if (b.reminderId == rid) {
                return b;
            }
        }
        return null;
    }

}
