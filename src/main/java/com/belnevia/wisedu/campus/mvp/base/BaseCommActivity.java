/*
 * Base MVP view that, when constructed, reflectively creates the presenter class named by the
 * subclass and attaches itself to that presenter as its view.
 */
package com.belnevia.wisedu.campus.mvp.base;

import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.ui.mvp.IBaseCommView;
import com.module.basis.util.log.LogUtil;

public abstract class BaseCommActivity<P extends BaseCommPresenter> implements IBaseCommView {
    private static String TAG_LOG = "";
    protected P mPresenter;

    public P getPresenter() {
        return mPresenter;
    }

    public BaseCommActivity() {
        TAG_LOG = getClass().getSimpleName();
        LogUtil.e("BaseCommActivity = >" + TAG_LOG);
        try {
            // Needs a public no-arg presenter constructor. If creation fails, the exception is
            // logged only in debug mode, mPresenter stays null, and the setView call below throws
            // NullPointerException.
            mPresenter = getPresenterClass().newInstance();
        } catch (InstantiationException e) {
            if(LogUtil.DEBUG_MODE)
            LogUtil.i(e.getMessage(),e);
        } catch (IllegalAccessException e) {
            if(LogUtil.DEBUG_MODE)
            LogUtil.i(e.getMessage(),e);
        }
        mPresenter.setView(this);
    }

    protected abstract Class<P> getPresenterClass();

    @Override
    public void initViewConfig() {

    }
}
