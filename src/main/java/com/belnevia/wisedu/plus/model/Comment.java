/*
 * Plain holder for a task's status, comment text, owner name, owner department and end time, with
 * no parceling. Each constructor fills only a subset of the fields and leaves the rest null.
 * BIZ_TASK_STATUS is set by no constructor, only by its setter.
 */
package com.belnevia.wisedu.plus.model;

/**
 * Shares its simple name with com.belnevia.wisedu.campus.mvp.model.bean.Comment. Code that uses both
 * must qualify one of them.
 */
public class Comment {
    private String BIZ_TASK_STATUS;
    private String TASK_COMMENT;
    private String ACTUAL_OWNER_NAME;
    private String ACTUAL_OWNER_DEPT;
    private String END_ON;

    public Comment() {
    }

    public Comment(String TASK_COMMENT, String ACTUAL_OWNER_NAME, String ACTUAL_OWNER_DEPT, String END_ON) {
        this.TASK_COMMENT = TASK_COMMENT;
        this.ACTUAL_OWNER_NAME = ACTUAL_OWNER_NAME;
        this.ACTUAL_OWNER_DEPT = ACTUAL_OWNER_DEPT;
        this.END_ON = END_ON;
    }

    /**
     * All arguments are strings and are bound by count and position: new Comment("d", "t") sets
     * the department and END_ON, while the three-argument form puts the owner name first.
     */
    public Comment(String ACTUAL_OWNER_DEPT, String END_ON) {
        this.ACTUAL_OWNER_DEPT = ACTUAL_OWNER_DEPT;
        this.END_ON = END_ON;
    }

    public Comment(String ACTUAL_OWNER_NAME, String ACTUAL_OWNER_DEPT, String END_ON) {
        this.ACTUAL_OWNER_NAME = ACTUAL_OWNER_NAME;
        this.ACTUAL_OWNER_DEPT = ACTUAL_OWNER_DEPT;
        this.END_ON = END_ON;
    }

    public String getBIZ_TASK_STATUS() {
        return BIZ_TASK_STATUS;
    }

    public void setBIZ_TASK_STATUS(String BIZ_TASK_STATUS) {
        this.BIZ_TASK_STATUS = BIZ_TASK_STATUS;
    }

    public String getTASK_COMMENT() {
        return TASK_COMMENT;
    }

    public void setTASK_COMMENT(String TASK_COMMENT) {
        this.TASK_COMMENT = TASK_COMMENT;
    }

    public String getACTUAL_OWNER_NAME() {
        return ACTUAL_OWNER_NAME;
    }

    public void setACTUAL_OWNER_NAME(String ACTUAL_OWNER_NAME) {
        this.ACTUAL_OWNER_NAME = ACTUAL_OWNER_NAME;
    }

    /**
     * Only this getter turns null into an empty string; for new Comment() it gives "" while
     * getACTUAL_OWNER_NAME gives null.
     */
    public String getACTUAL_OWNER_DEPT() {
        return ACTUAL_OWNER_DEPT == null ? "" : ACTUAL_OWNER_DEPT;
    }

    public void setACTUAL_OWNER_DEPT(String ACTUAL_OWNER_DEPT) {
        this.ACTUAL_OWNER_DEPT = ACTUAL_OWNER_DEPT;
    }

    public String getEND_ON() {
        return END_ON;
    }

    public void setEND_ON(String END_ON) {
        this.END_ON = END_ON;
    }
}
