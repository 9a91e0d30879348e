/*
 * Carries a search text fixed at construction, with no getter here.
 */
package com.belnevia.wisedu.user.bean.event;

public class BoyaSearchEvent {

    private String text;

    public BoyaSearchEvent(String text) {
        this.text = text;
    }
}
