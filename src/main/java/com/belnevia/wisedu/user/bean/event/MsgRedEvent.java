/*
 * Carries four new-item counts, for visits, fans, FAQ and replies, fixed at construction in that
 * argument order; no getters are defined.
 */
package com.belnevia.wisedu.user.bean.event;

public class MsgRedEvent {

    private int newVisitNum;
    private int newFansNum;
    private int newFaqNum;
    private int newReplyNum;

    public MsgRedEvent(int newVisitNum, int newFansNum, int newFaqNum, int newReplyNum) {
        this.newVisitNum = newVisitNum;
        this.newFansNum = newFansNum;
        this.newFaqNum = newFaqNum;
        this.newReplyNum = newReplyNum;
    }
}
