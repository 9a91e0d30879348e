/*
 * Holds one int status value, set in the constructor and changeable through its setter.
 */
package com.netease.nim.chatroom.demo.education.event;

public class AppFrontEvent {
    private int stastus;

    public AppFrontEvent(int stastus) {
        this.stastus = stastus;
    }

    public int getStastus() {
        return stastus;
    }

    public void setStastus(int stastus) {
        this.stastus = stastus;
    }
}
