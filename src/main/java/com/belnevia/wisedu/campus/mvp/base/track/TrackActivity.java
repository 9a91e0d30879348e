package com.belnevia.wisedu.campus.mvp.base.track;

import com.module.basis.ui.activity.BaseActivity;

/**
 * Base activity whose pages report to the page tracking when they come to the front.
 */
public abstract class TrackActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ZhuGeIoHelper.onResume(this);
    }
}
