// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): text sent from an input bar (event code, text, the bar's tag).
package cn.leancloud.chatkit.event;

public class AskInputBottomBarTextEvent {
    public final int eventAction;
    public final String sendContent;
    public final Object tag;

    public AskInputBottomBarTextEvent(int action, String content, Object tag) {
        eventAction = action;
        sendContent = content;
        this.tag = tag;
    }
}
