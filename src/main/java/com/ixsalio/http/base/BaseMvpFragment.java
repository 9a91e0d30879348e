package com.ixsalio.http.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixsalio.http.mvp.IBasePresenter;
import com.ixsalio.http.mvp.IBaseView;

/**
 * The presenter is made and given this view in onCreate, before the view's initView and initData.
 */
public abstract class BaseMvpFragment<P extends IBasePresenter> extends BaseFragment implements IBaseView {
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
