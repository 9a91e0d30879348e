/*
 * Holds three public fields, tribeId, title and content, which the single constructor sets
 * together and which stay freely writable afterwards.
 */
package com.belnevia.wisedu.plus.model;

/**
 * 邀请加入群聊的单聊消息
 */
public class InviteMsg {

    public String tribeId;
    public String title;
    public String content;

    public InviteMsg(String tribeId, String title, String content) {
        this.tribeId = tribeId;
        this.title = title;
        this.content = content;
    }
}
