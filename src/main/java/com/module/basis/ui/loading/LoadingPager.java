/*
 * Shows a full-size page that switches between loading, error, empty and success content. show()
 * marks the state LOADING, shows the spinner and runs the subclass's load() on ThreadManager's
 * short pool. resetPageState then posts the result back through UIUtils.runInMainThread. showPage
 * builds each page view lazily the first time its state is reached. Later it only toggles
 * visibility, so at most one page is visible at a time. The error page retries by calling show()
 * again.
 */
package com.module.basis.ui.loading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;

/**
 * 页面级加载容器：show() 在子线程执行 load()，按结果显示 加载中 / 出错 / 空 / 成功(createLoadView) 页面
 */
public abstract class LoadingPager extends FrameLayout {

    /**
     * Outcome returned by load(). LOADING also serves as the in-progress state, and a null return
     * from load() counts as ERROR.
     */
    public enum LoadResult {
        LOADING, ERROR, EMPTY, SUCCESSED
    }

    /**
     * Null until the first show(), so the first call always proceeds and isEmptyOrErrorState is
     * false before any result arrives.
     */
    private LoadResult mState;

    /**
     * Each page is created the first time its state is reached, added once as a full-size child,
     * and afterwards only shown or hidden.
     */
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mSuccessView;

    /**
     * 首次结果出来后，重新加载时是否还显示加载页
     */
    private boolean mNeedLoadingPage = true;

    public LoadingPager(Context context) {
        super(context);
    }

    /**
     * 加载数据，在子线程执行
     */
    public abstract LoadResult load();

    /**
     * 加载成功后显示的内容，在主线程执行
     */
    public abstract View createLoadView();

    protected boolean isShowLoadingBackBtn() {
        return true;
    }

    protected View createLoadingView() {
        FrameLayout layout = new FrameLayout(getContext());
        ProgressBar progressBar = new ProgressBar(getContext());
        layout.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // addBackBtn checks isShowLoadingBackBtn itself, so a subclass only overrides that flag to
        // drop the button.
        addBackBtn(layout);
        return layout;
    }

    protected View createErrorView() {
        FrameLayout layout = new FrameLayout(getContext());
        TextView textView = createTip("加载失败，点击重试");
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is ERROR here, so show() passes its guard and starts a new load.
                show();
            }
        });
        layout.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addBackBtn(layout);
        return layout;
    }

    protected View createEmptyView() {
        FrameLayout layout = new FrameLayout(getContext());
        // The empty page gets no back button, unlike the loading and error pages.
        layout.addView(createTip("暂无数据"), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    private TextView createTip(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(15);
        // The padding is 15dp converted to pixels; the text size 15 uses TextView's default unit,
        // sp.
        int padding = UIUtils.dip2px(15);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void addBackBtn(FrameLayout layout) {
        if (!isShowLoadingBackBtn()) {
            return;
        }
        ImageView back = new ImageView(getContext());
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setContentDescription("返回");
        int padding = UIUtils.dip2px(12);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity returned by BaseActivity.getForegroundActivity, not this
                // view's own context; a null result does nothing.
                Activity activity = BaseActivity.getForegroundActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        layout.addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /**
     * 关闭不需要的加载页：之后重新加载时不再显示加载页
     */
    public void closeNotNeetPage() {
        // This only matters once a success page exists. If the success view was never created, the
        // spinner still appears on reload (see showPage).
        mNeedLoadingPage = false;
    }

    /**
     * 开始加载；正在加载时忽略
     */
    public synchronized void show() {
        // A second show() during a running load returns at once, so repeated taps do not queue
        // extra loads.
        if (mState == LoadResult.LOADING) {
            return;
        }
        mState = LoadResult.LOADING;
        // The LOADING page is switched in on the calling thread before the background work starts.
        // Because this touches views, show() has to be called on the main thread.
        showPage();
        ThreadManager.getShortPool().execute(new Runnable() {
            @Override
            public void run() {
                // load() runs on the pool thread. Its result, with null mapped to ERROR, goes to
                // resetPageState, which switches back to the main thread.
                LoadResult result = load();
                resetPageState(result == null ? LoadResult.ERROR : result);
            }
        });
    }

    /**
     * 设置页面状态并在主线程刷新
     */
    public void resetPageState(final LoadResult result) {
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                // mState is set inside the main-thread runnable, so the state and the visible page
                // change together.
                mState = result;
                showPage();
            }
        });
    }

    /**
     * Returns false while loading, after a success, and before the first show().
     */
    public boolean isEmptyOrErrorState() {
        return mState == LoadResult.EMPTY || mState == LoadResult.ERROR;
    }

    private void showPage() {
        // A loading view is needed when the state is LOADING and either reloads should show it or
        // there is no success content to keep on screen yet.
        if (mState == LoadResult.LOADING && (mNeedLoadingPage || mSuccessView == null)) {
            if (mLoadingView == null) {
                mLoadingView = createLoadingView();
                addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (mState == LoadResult.ERROR && mErrorView == null) {
            mErrorView = createErrorView();
            addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mState == LoadResult.EMPTY && mEmptyView == null) {
            mEmptyView = createEmptyView();
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // createLoadView runs only once. Later successful reloads reuse the same view, so the
        // subclass must refresh that content itself.
        if (mState == LoadResult.SUCCESSED && mSuccessView == null) {
            mSuccessView = createLoadView();
            if (mSuccessView != null) {
                // A view can have only one parent, so content still attached elsewhere is detached
                // before it is added. A null return leaves the success state blank.
                if (mSuccessView.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) mSuccessView.getParent()).removeView(mSuccessView);
                }
                addView(mSuccessView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        // Each view's condition matches a different state, so at most one page is visible.
        // Example: after a success, call closeNotNeetPage and then show(). show() sets LOADING,
        // showLoading is false, and the success view stays visible with no spinner until the
        // result arrives.
        boolean showLoading = mState == LoadResult.LOADING && (mNeedLoadingPage || mSuccessView == null);
        setVisible(mLoadingView, showLoading);
        setVisible(mErrorView, mState == LoadResult.ERROR);
        setVisible(mEmptyView, mState == LoadResult.EMPTY);
        setVisible(mSuccessView, mState == LoadResult.SUCCESSED || (mState == LoadResult.LOADING && !showLoading));
    }

    /**
     * Accepts null because pages not yet created are still null.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
