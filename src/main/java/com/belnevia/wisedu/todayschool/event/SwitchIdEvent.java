/*
 * Holds a single boolean flag, set by the constructor and read or changed through isSwitchId and
 * setSwitchId.
 */
package com.belnevia.wisedu.todayschool.event;

public class SwitchIdEvent {
    private boolean isSwitchId;
    public SwitchIdEvent(boolean isSwitchId){
        this.isSwitchId = isSwitchId;
    }

    public boolean isSwitchId() {
        return isSwitchId;
    }

    public void setSwitchId(boolean switchId) {
        isSwitchId = switchId;
    }
}
