/*
 * Holds a task's subject, creation time and two form URLs as strings set once through the
 * constructor, and picks one of the two URLs.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

public class TodoTask {

    private String SUBJECT;
    private String CREATED_ON;
    private String FORM_URL;
    private String FORM_MOBILE_URL;

    public TodoTask(String SUBJECT, String CREATED_ON, String FORM_URL, String FORM_MOBILE_URL) {
        this.SUBJECT = SUBJECT;
        this.CREATED_ON = CREATED_ON;
        this.FORM_URL = FORM_URL;
        this.FORM_MOBILE_URL = FORM_MOBILE_URL;
    }

    public String getSubject() {
        return SUBJECT;
    }

    public String getCreatedOn() {
        return CREATED_ON;
    }

    /**
     * Prefers the mobile form URL and falls back to FORM_URL when it is null or "".
     */
    public String getFormMobileUrlThenFormUrl() {
        // For example, a null or "" mobile URL returns FORM_URL even if that is null too; any
        // other mobile URL is returned as it is.
        return !TextUtils.isEmpty(FORM_MOBILE_URL) ? FORM_MOBILE_URL : FORM_URL;
    }
}
