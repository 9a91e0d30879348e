/*
 * Carries a visit count and a list of new fans together as one event; both are set by the
 * constructor and can be replaced through the setters.
 */
package com.belnevia.wisedu.user.bean.event;

import com.belnevia.wisedu.plus.model.UserComplete;

import java.util.List;

public class MsgFansEvent {

    private int visitNum;
    private List<UserComplete> newFansList;

    public MsgFansEvent(int visitNum, List<UserComplete> newFansList) {
        this.visitNum = visitNum;
        this.newFansList = newFansList;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public List<UserComplete> getNewFansList() {
        return newFansList;
    }

    public void setNewFansList(List<UserComplete> newFansList) {
        this.newFansList = newFansList;
    }

}
