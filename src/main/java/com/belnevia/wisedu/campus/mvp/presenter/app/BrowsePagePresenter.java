package com.belnevia.wisedu.campus.mvp.presenter.app;

import com.module.basis.ui.mvp.BaseCommPresenter;
import com.belnevia.wisedu.campus.mvp.view.app.IBrowsePageView;

public class BrowsePagePresenter extends BaseCommPresenter<IBrowsePageView> {
    /**
     * 去加载数据
     */
    @Override
    protected void startShow() {
        mView.show();
    }

    public void loadUrl(String url) {
    }
}
