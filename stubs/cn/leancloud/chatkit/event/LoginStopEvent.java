// Stand-in for LeanCloud ChatKit (the app-modified cn.leancloud.chatkit): the IM client was signed out (e.g. from another device); content says why.
package cn.leancloud.chatkit.event;

public class LoginStopEvent {
    private final String content;

    public LoginStopEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
