/*
 * Message content type carrying a single title string through a plain getter and setter.
 */
package com.belnevia.wisedu.plus.ui.rongcloud.rongcustom;

import io.rong.imlib.model.MessageContent;

/**
 * 会话里插入的本地系统提示消息，只带一行提示文字
 */
public class CustomSystemMsg extends MessageContent {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
