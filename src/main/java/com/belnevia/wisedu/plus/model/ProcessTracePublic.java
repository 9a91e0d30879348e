/*
 * Read-only record of one flow instance: subject, status, start date, app id and instance id, plus
 * two form strings that are reachable only through getFormViewThenFrom.
 */
package com.belnevia.wisedu.plus.model;

import android.text.TextUtils;

public class ProcessTracePublic {

    private String flowInstanceSubject;
    private String flowInstanceStatus;
    private String flowInstanceStartDate;
    private String appId;
    private String flowInstanceId;
    private String formView;
    private String form;

    public String getFlowInstanceSubject() {
        return flowInstanceSubject;
    }

    public String getFlowInstanceStatus() {
        return flowInstanceStatus;
    }

    public String getFlowInstanceStartDate() {
        return flowInstanceStartDate;
    }

    public String getAppId() {
        return appId;
    }

    public String getFlowInstanceId() {
        return flowInstanceId;
    }

    /**
     * Prefers the view form and falls back to the form when formView is null or "".
     */
    public String getFormViewThenFrom() {
        // With formView "" and form "x" this returns "x", and with both null it returns null,
        // since form is returned unchecked.
        return !TextUtils.isEmpty(formView) ? formView : form;
    }
}
