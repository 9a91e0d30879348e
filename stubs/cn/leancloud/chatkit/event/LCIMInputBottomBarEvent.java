// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): an input bar action (0 album, 1 camera) with the bar's tag.
package cn.leancloud.chatkit.event;

public class LCIMInputBottomBarEvent {
    public final int eventAction;
    public final Object tag;

    public LCIMInputBottomBarEvent(int action, Object tag) {
        eventAction = action;
        this.tag = tag;
    }
}
