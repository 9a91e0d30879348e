/*
 * Fragment base for an MVP setup. The constructor creates the presenter by reflection from
 * getPresenterClass and binds this fragment to it as its view. createShowView then builds the
 * content view, calls the presenter's firstShow and, by default, wraps the content in a title bar
 * layout. Page loading status is off by default, so BaseFragment returns this view directly and
 * load is only used when a subclass turns it on. EventBus registration in onCreate and
 * unregistration in onDestroy both depend on isBindEventBus.
 */
package com.module.basis.ui.fragment.impl;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.R;
import com.module.basis.ui.fragment.BaseBackTitleHolder;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.ui.mvp.BaseCommPresenter;
import com.module.basis.ui.mvp.IBaseCommView;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * description : 基于MVP框架的Fragment
 *
 */

public abstract class BaseMVPFragment<P extends BaseCommPresenter> extends BaseFragment implements IBaseCommView {

    protected P                mPresenter;
    private   FragmentPageConfig mFragmentPageConfig;

    protected P getPresenter() {
        return mPresenter;
    }

    public BaseMVPFragment() {
        super();
        // Runs while the subclass is still being constructed, so a getPresenterClass override must
        // not read subclass instance fields, which are not yet initialized. Class.newInstance
        // needs an accessible no-argument constructor; any failure is only logged in debug mode
        // and leaves mPresenter null.
        try {
            Class<P> presenterClazz = getPresenterClass();
            if (presenterClazz != null) {
                mPresenter = presenterClazz.newInstance();
                mPresenter.setView(this);
            }
        } catch (final Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }

    protected abstract Class<P> getPresenterClass();

    /**
     * 获取内容 View
     */
    protected abstract View getContentView();

    /**
     * 右边的view是否显示
     */
    protected boolean showRightView() {
        return false;
    }

    /**
     * 设置右边的view
     *
     * @param right_view
     */
    protected void setRightView(TextView right_view) {
    }

    /**
     * 点击右边的view回调
     *
     * @param view
     */
    protected void callbackToRightView(View view) {
    }

    /**
     * 是否取消根节点的背景颜色
     */
    protected boolean isClearRootBgColor() {
        return false;
    }

    /**
     * 是否需要TitleBar
     *
     * @return
     */
    protected boolean needTitleBar() {
        return true;
    }

    /**
     * 是否需要注册事件
     *
     * @return
     */
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View createShowView() {
        View  contentView = getContentView();
        // firstShow is called on each createShowView, after getContentView has returned and before
        // the title bar wraps the content.
        if (mPresenter != null) {
            mPresenter.firstShow();
        }
        if (needTitleBar()) {
            contentView = addTitleBar(contentView);
        }
        // When a presenter exists, this method does not call initViewConfig.
        if (mPresenter == null) {
            initViewConfig();
        }
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isBindEventBus should give the same answer here and in onDestroy. EventBus.register
        // throws for a subscriber that has no @Subscribe methods, so a subclass returning true
        // needs at least one.
        if (isBindEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    private View addTitleBar(View contentView) {
        View rootView = View.inflate(UIUtils.getContext(), R.layout.fragment_base_write_bg, null);

        if (isClearRootBgColor()) {
            rootView.setBackgroundDrawable(null);
        }

        ((RelativeLayout) rootView.findViewById(R.id.rl_title_container)).addView(getTitleHolder().getRootView());
        RelativeLayout rl_content = rootView.findViewById(R.id.rl_content);
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            contentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        rl_content.addView(contentView);

        return rootView;
    }

    protected BaseBackTitleHolder getTitleHolder() {
        // A new holder is built on each call. Its empty title leaves the title view invisible,
        // back finishes the activity, the split line is shown, and the right-view hooks are
        // forwarded to this fragment.
        return new BaseBackTitleHolder() {
            @Override
            protected void callbackToBack() {
                BaseMVPFragment.this.getNonNullActivity().finish();
            }

            @Override
            protected void callbackToRightView(View view) {
                BaseMVPFragment.this.callbackToRightView(view);
            }

            @Override
            protected void setRightView(TextView right_view) {
                BaseMVPFragment.this.setRightView(right_view);
            }

            @Override
            protected String getTitle() {
                return "";
            }

            @Override
            protected boolean showRightView() {
                return BaseMVPFragment.this.showRightView();
            }

            @Override
            protected boolean showSplit() {
                return true;
            }
        };
    }

    /*------------------------------页面级别的加载和刷新-----------------------------*/

    @Override
    protected LoadingPager.LoadResult load() {
        // 如果需要开启页面加载状态,子类重写load方法
        return LoadingPager.LoadResult.SUCCESSED;
    }

    /**
     * With this false, BaseFragment.onCreateView calls createShowView on each view creation
     * instead of keeping a LoadingPager.
     */
    protected boolean needPageLoadingStatus() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /*---------------------------其他方法-----------------------------*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check skips unregistering when this fragment is not currently
        // registered.
        if (isBindEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
