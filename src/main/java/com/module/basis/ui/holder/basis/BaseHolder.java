/*
 * Base for reusable UI blocks that build their own view and then show data in it. Building runs
 * initBeforeInflate, inflates the layout, registers with EventBus if asked, then runs
 * initAfterInflate. It happens in the constructor, or later through initHolder or getRootView when
 * the subclass defers it. setData stores the value and calls refreshView. onDestroy undoes the
 * EventBus registration.
 */
package com.module.basis.ui.holder.basis;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.module.basis.util.ui.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 界面块的基类：构造时加载布局(getViewLayoutResId)，再由子类在 initAfterInflate 中查找控件；
 * setData 设置数据并刷新界面。
 */
public abstract class BaseHolder<T> {

    protected View mHolderRootView;

    protected T data;

    protected Activity mHostActivity;

    public BaseHolder() {
        this(null);
    }

    /**
     * 构造中完成初始化，子类字段的初始化语句此时尚未执行
     */
    public BaseHolder(Activity hostActivity) {
        mHostActivity = hostActivity;
        // When this is true nothing is built here. The subclass then calls initHolder itself, or
        // getRootView builds the view on first access unless subClassCallInitHolder also returns
        // true.
        if (!isInitBySubClassSelf()) {
            initHolder();
        }
    }

    /**
     * 加载布局并初始化：initBeforeInflate -> 加载 -> 注册 EventBus -> initAfterInflate
     */
    protected void initHolder() {
        initBeforeInflate();
        mHolderRootView = inflateView(getViewLayoutResId());
        if (mHolderRootView != null) {
            // Tagging the root with the holder lets code that only has the view get back to this
            // holder through getTag.
            mHolderRootView.setTag(this);
        }
        // The isRegistered check stops a second initHolder call from registering twice, which
        // EventBus rejects.
        if (isNeedEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initAfterInflate();
    }

    /**
     * 为 true 时构造方法不初始化，由子类自己完成
     */
    protected boolean isInitBySubClassSelf() {
        return false;
    }

    /**
     * 为 true 时由子类负责调用初始化，getRootView 不再补做
     */
    protected boolean subClassCallInitHolder() {
        return false;
    }

    protected void initBeforeInflate() {
    }

    protected abstract int getViewLayoutResId();

    protected abstract void initAfterInflate();

    public abstract void refreshView();

    protected boolean isNeedEventBus() {
        return false;
    }

    protected View inflateView(int layoutId) {
        // A layout id of 0 gives no root view. findViewById needs a root, and getRootView then
        // runs initHolder again on every call.
        if (layoutId == 0) {
            return null;
        }
        Context context = mHostActivity != null ? mHostActivity : UIUtils.getContext();
        // With a null parent the layout's root LayoutParams are not applied; whoever attaches the
        // view must supply them.
        return View.inflate(context, layoutId, null);
    }

    public View findViewById(int id) {
        return mHolderRootView.findViewById(id);
    }

    public View getRootView() {
        if (mHolderRootView == null && !subClassCallInitHolder()) {
            initHolder();
        }
        return mHolderRootView;
    }

    public void setData(T data) {
        // The field is assigned before refreshView so the subclass reads the new value there.
        this.data = data;
        refreshView();
    }

    public void onDestroy() {
        // onDestroy must be called when the holder is discarded, or an EventBus-registered holder
        // stays registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
