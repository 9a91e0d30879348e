/*
 * Creates the presenter and attaches this view before super.onCreate, so the presenter already
 * exists when initView and initData run; onDestroy detaches it before the base teardown.
 * createPresenter may return null, and the null checks then skip both attach and detach.
 */
package com.ixsalio.http.base;

import android.os.Bundle;

import com.ixsalio.http.mvp.IBasePresenter;
import com.ixsalio.http.mvp.IBaseView;

/**
 * The presenter is made and given this view before initView and initData run.
 */
public abstract class BaseMvpActivity<P extends IBasePresenter> extends BaseActivity implements IBaseView {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
