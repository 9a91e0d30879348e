/*
 * Carries a tip text and an int score, both fixed at construction and exposed through getters.
 */
package com.belnevia.wisedu.user.bean.event;

public class FreshTipEvent {

    private String tip;
    private int score;

    public FreshTipEvent(String tip, int score) {
        this.tip = tip;
        this.score = score;
    }

    public String getTip() {
        return tip;
    }

    public int getScore() {
        return score;
    }
}
