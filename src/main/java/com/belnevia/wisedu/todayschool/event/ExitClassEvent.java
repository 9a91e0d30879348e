/*
 * Event carrying one classId string, fixed when the event is built.
 */
package com.belnevia.wisedu.todayschool.event;

public class ExitClassEvent {
    private String classId;

    public ExitClassEvent(String classId) {
        this.classId = classId;
    }
}
