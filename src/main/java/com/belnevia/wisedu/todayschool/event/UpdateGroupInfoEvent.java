/*
 * Event with an update flag and a group name. CreateGroupActivity posts it with true and the new
 * name after a saved edit.
 */
package com.belnevia.wisedu.todayschool.event;

public class UpdateGroupInfoEvent {
    private boolean isUpdate;
    private String name;

    public UpdateGroupInfoEvent(boolean isUpdate, String name) {
        this.isUpdate = isUpdate;
        this.name = name;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public String getName() {
        return name;
    }
}
