// Stand-in for the RongCloud IM SDK (io.rong.imlib.model.Message): a message of a conversation.
package io.rong.imlib.model;

public class Message {
    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED
    }

    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private SentStatus sentStatus = SentStatus.SENDING;
    private String senderUserId;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    /**
     * No getSenderUserId here, unlike the SDK's Message; the sender stays null unless this is
     * called.
     */
    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
}
