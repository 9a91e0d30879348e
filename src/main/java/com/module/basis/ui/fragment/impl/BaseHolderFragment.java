/*
 * Shows a BaseHolder's root view as the whole page, with no title bar and no presenter. Because
 * there is no presenter, BaseMVPFragment.createShowView calls initViewConfig, which is empty here.
 */
package com.module.basis.ui.fragment.impl;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.module.basis.ui.holder.basis.BaseHolder;

public abstract class BaseHolderFragment extends BaseMVPFragment {

    @Override
    protected boolean needTitleBar() {
        return false;
    }

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected View getContentView() {
        return getContentHolder().getRootView();
    }

    @Override
    public void initViewConfig() {

    }

    @Override
    public FragmentActivity getPageActivity() {
        return getNonNullActivity();
    }

    protected abstract BaseHolder getContentHolder();
}
