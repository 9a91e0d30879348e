/*
 * Holds one boolean, isUpdate, set when constructed and accessed through isUpdate and setUpdate.
 */
package com.belnevia.wisedu.todayschool.event;

public class UpdateHeadEvent {
    private boolean isUpdate;
    public UpdateHeadEvent(boolean isUpdate){
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
