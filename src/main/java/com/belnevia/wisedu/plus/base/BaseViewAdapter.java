/*
 * IBaseView implementation that needs no screen of its own: every message, whether success or
 * warning, becomes a long Toast built with the application context from UIUtils. The alert methods
 * only delegate to toast.
 */
package com.belnevia.wisedu.plus.base;

import android.widget.Toast;

import com.module.basis.util.ui.UIUtils;

public class BaseViewAdapter implements IBaseView {
    @Override
    public void toast(String msg) {
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(UIUtils.getContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void alertSuccess(String msg) {
        toast(msg);
    }

    @Override
    public void alertSuccess(int resId) {
        toast(resId);
    }

    @Override
    public void alertWarn(String msg) {
        toast(msg);
    }

    @Override
    public void alertWarn(int resId) {
        toast(resId);
    }
}
