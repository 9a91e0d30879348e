// Stand-in for the LeanCloud realtime (IM) SDK (cn.leancloud.im.v2.messages.AVIMTextMessage).
package cn.leancloud.im.v2.messages;

import cn.leancloud.im.v2.AVIMMessage;

public class AVIMTextMessage extends AVIMMessage {
    private String text;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
}
