/*
 * Web page activity whose URL comes from the launching intent. Back navigation walks the page
 * history first, then leaves through the startup route.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.content.Intent;

import com.belnevia.wisedu.campus.activity.ChooseSchoolActivity;
import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.module.basis.system.cache.db.CacheFactory;

/**
 * 启动广告落地页：打开 extra "jumpUrl"；离开时接着启动流程（与 WelcomeActivity.startShow 相同）
 */
public class AdWebActivity extends WebNewActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("jumpUrl");
    }

    @Override
    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // A school_id of -1, which is also the value used when none is cached, sends the user to
        // choose a school.
        if (CacheFactory.loadSpCache("school_id", int.class, -1) == -1) {
            startActivity(new Intent(this, ChooseSchoolActivity.class));
        } else {
            SystemBootManager.getInstance().bootGuide(7, this);
        }
        finish();
    }
}
