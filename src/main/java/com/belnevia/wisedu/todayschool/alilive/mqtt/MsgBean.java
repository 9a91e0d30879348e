package com.belnevia.wisedu.todayschool.alilive.mqtt;

/**
 * A peer-to-peer MQTT message: its code and the sender's user id.
 */
public class MsgBean {
    private int type;
    private String id;

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }
}
