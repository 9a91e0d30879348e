package com.belnevia.wisedu.campus.mvp.view.app;

/**
 * A guide page that re-checks the login state when the boot manager asks.
 */
public interface IGuideView {
    void checkIsLogin();
}
