// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.AVIMMessage).
package cn.leancloud.im.v2;

/**
 * Unlike the SDK's message, keeps no id or content.
 */
public class AVIMMessage {
    private String from;
    private String conversationId;
    private long timestamp;

    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
