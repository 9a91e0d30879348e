/*
 * Wraps one boolean, set at construction and readable or replaceable through isInsert and
 * setInsert.
 */
package com.belnevia.wisedu.todayschool.event;

public class InsertTeacherEvent {
    private boolean isInsert;
    public InsertTeacherEvent(boolean isInsert){
        this.isInsert = isInsert;
    }

    public boolean isInsert() {
        return isInsert;
    }

    public void setInsert(boolean update) {
        isInsert = update;
    }
}
