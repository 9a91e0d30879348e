// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): event asking the input bars to take or drop the focus.
package cn.leancloud.chatkit.event;

public class InputFocusEvent {
    private final boolean focus;

    public InputFocusEvent(boolean focus) {
        this.focus = focus;
    }

    public boolean isFocus() {
        return focus;
    }
}
