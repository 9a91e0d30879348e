// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MentionedInfo): who a group message mentions.
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {
    public enum MentionedType {
        ALL, PART
    }

    private final MentionedType type;
    private final List<String> mentionedUserIdList;
    private final String mentionedContent;

    public MentionedInfo(MentionedType type, List<String> mentionedUserIdList, String mentionedContent) {
        this.type = type;
        this.mentionedUserIdList = mentionedUserIdList;
        this.mentionedContent = mentionedContent;
    }

    /**
     * No getters for type or content here, unlike the SDK.
     */
    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }
}
