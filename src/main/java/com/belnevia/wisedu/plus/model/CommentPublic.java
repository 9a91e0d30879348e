/*
 * Holds a task comment and the handler's name, department and time, all strings exposed only
 * through getters.
 */
package com.belnevia.wisedu.plus.model;

public class CommentPublic {

    private String taskComment;
    private String handleName;
    private String handleDept;
    private String handleTime;

    public String getTaskComment() {
        return taskComment;
    }

    public String getHandleName() {
        return handleName;
    }

    public String getHandleDept() {
        return handleDept;
    }

    public String getHandleTime() {
        return handleTime;
    }
}
