/*
 * Carries a single AppService as an event payload. The constructor sets it, and the setter can
 * replace it afterwards.
 */
package com.belnevia.wisedu.user.bean.event;

import com.belnevia.wisedu.campus.mvp.model.bean.AppService;

public class SaveRecentUseAppServiceEvent {

    private AppService appService;

    public SaveRecentUseAppServiceEvent(AppService appService) {
        this.appService = appService;
    }

    public AppService getAppService() {
        return appService;
    }

    public void setAppService(AppService appService) {
        this.appService = appService;
    }
}
