/*
 * Read-only holder of a to-do task's subject, creation time, form URL and mobile form URL. Nothing
 * here assigns the fields, so they stay null unless filled reflectively.
 */
package com.belnevia.wisedu.plus.model;

public class TodoTaskPublic {

    private String taskSubject;
    private String createdOn;
    private String formUrl;
    private String formMobileUrl;

    public String getTaskSubject() {
        return taskSubject;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getFormMobileUrl() {
        return formMobileUrl;
    }
}
