// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): a message that came in on a customer-service conversation.
package cn.leancloud.chatkit.event;

public class KeFuFiveEvent {
    private final String id;
    private final String content;

    public KeFuFiveEvent(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
