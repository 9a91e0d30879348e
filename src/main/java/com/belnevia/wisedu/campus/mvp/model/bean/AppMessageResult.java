/*
 * Holds one response from the message server: a list of app notification messages and a paging
 * block with start, size and total counts. All fields have plain getters and setters.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

import java.util.List;

/**
 * A page of app notification messages from the message server (the "page" echoes the request's).
 */
public class AppMessageResult {
    private List<AppMessage> messages;
    private Page page;

    /**
     * May be null when the response carries no messages, so callers check for null before using
     * the list.
     */
    public List<AppMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<AppMessage> messages) {
        this.messages = messages;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    /**
     * Paging counts from the response. Fields absent from the JSON stay 0.
     */
    public static class Page {
        private int start;
        private int size;
        private int total;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
