// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.MessageContent): the body of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
    private MentionedInfo mentionedInfo;

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }
}
