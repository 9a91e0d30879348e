/*
 * Base fragment that requires its host activity to implement BackHandledInterface and reports
 * itself to that activity as the selected fragment on every start. A static field tracks the
 * latest instance that was created, resumed or unhidden. onCreateView either returns the
 * subclass's view directly or wraps it in a LoadingPager whose load, content, empty, error and
 * loading views are delegated back to this fragment's hooks. Create, pause and destroy events are
 * forwarded to the application-wide page callback when one is set.
 */
package com.module.basis.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.module.basis.system.boot.BasisApplication;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    /**
     * Static, so it is shared by every fragment; onCreate, onResume and onHiddenChanged(false) set
     * it, and onDestroy clears it only when it still points at the fragment being destroyed.
     */
    private static BaseFragment     mForegroundFragment     = null;

    protected      BackHandledInterface mBackHandledInterface;
    /**
     * The default refreshData clears this on every onResume; setRefreshDataFlag lets other code
     * mark pending work.
     */
    protected      boolean     refreshDataFlag         = false;

    public void setRefreshDataFlag(boolean flag) {
        this.refreshDataFlag = flag;
    }

    /**
     * Created once in onCreateView and kept across view recreation, so the loading state and its
     * views survive the fragment's view being destroyed and rebuilt.
     */
    protected LoadingPager mContentView;

    public static void setForegroundFragment(BaseFragment fragment) {
        mForegroundFragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception in this block, including the ClassCastException below, is caught and only
        // logged in debug mode; onStart performs the same interface check, and there the exception
        // is not caught.
        try {
            // Removing this key before super.onCreate means the fragment manager finds no saved
            // child-fragment state to restore.
            if (savedInstanceState != null) {
                savedInstanceState.remove("android:support:fragments"); // remove saved fragments state
            }
            super.onCreate(savedInstanceState);
            FragmentActivity activity = getActivity();
            // With no activity, the method stops before the interface check, the foreground update
            // and initArguments.
            if (activity == null)
                return;
            if (!(activity instanceof BackHandledInterface)) {
                throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
            } else {
                this.mBackHandledInterface = (BackHandledInterface) activity;
            }
            setForegroundFragment(this);

            initArguments();
        } catch (final Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }

    /**
     * 初始化参数
     */
    protected void initArguments() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // If onCreate did not set mBackHandledInterface, it is taken from the hosting activity here.
        if (mBackHandledInterface == null) {
            FragmentActivity activity = getActivity();
            if (!(activity instanceof BackHandledInterface)) {
                throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
            }
            mBackHandledInterface = (BackHandledInterface) activity;
        }
        // Runs on every start, so the host activity sees whichever fragment started last as the
        // selected one.
        mBackHandledInterface.setSelectedFragment(this);
    }

    /**
     * 创建用于真正显示的View
     */
    protected abstract View createShowView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the loading status, a new view is built on every call; with it, a single
        // LoadingPager is reused.
        if (!needPageLoadingStatus()) {
            return createShowView();
        } else {
            if (mContentView == null) {
                mContentView = getRootView();
                mContentView.show();
            } else {
                // A View can have only one parent, so the kept pager is detached from its old
                // container; adding it to the new container while it still has a parent would
                // throw IllegalStateException.
                removeSelfFromParent(mContentView);
            }
            return mContentView;
        }
    }

    /**
     * 是否需要页面加载状态
     */
    protected boolean needPageLoadingStatus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (BasisApplication.mFragmentPageLifeCallback != null) {
            BasisApplication.mFragmentPageLifeCallback.onFragmentDestroy(getNonNullActivity(), this);
        }

        // Compared by identity, so destroying a background fragment does not clear the field while
        // another fragment is in front.
        if (mForegroundFragment == this) {
            mForegroundFragment = null;
        }
    }

    private LoadingPager getRootView() {
        // Each view hook uses the fragment's own view when the fragment returns one, and falls
        // back to the LoadingPager default when it returns null.
        LoadingPager loadingPager = new LoadingPager(UIUtils.getContext()) {
            @Override
            public LoadResult load() {
                return BaseFragment.this.load();
            }

            @Override
            public View createLoadView() {
                return BaseFragment.this.createShowView();
            }

            @Override
            protected View createEmptyView() {
                View view = BaseFragment.this.createEmptyView();
                if (view != null) {
                    return view;
                } else {
                    return super.createEmptyView();
                }
            }

            @Override
            protected View createErrorView() {
                View view = BaseFragment.this.createErrorView();
                if (view != null) {
                    return view;
                } else {
                    return super.createErrorView();
                }
            }

            @Override
            protected View createLoadingView() {
                View view = BaseFragment.this.createLoadingView();
                // A custom loading view also triggers closeNotNeetPage on this fragment's pager.
                if (view != null) {
                    // 不需要显示页面loading;将其关闭
                    BaseFragment.this.mContentView.closeNotNeetPage();
                    return view;
                } else {
                    return super.createLoadingView();
                }
            }

            @Override
            protected boolean isShowLoadingBackBtn() {
                return BaseFragment.this.isShowLoadingBackBtn();
            }
        };
        return loadingPager;
    }

    protected boolean isShowLoadingBackBtn() {
        return true;
    }

    protected View createEmptyView() {
        return null;
    }

    protected View createErrorView() {
        return null;
    }

    protected View createLoadingView() {
        return null;
    }

    /**
     * 从父View中移除自身
     *
     * @param child
     */
    public static void removeSelfFromParent(View child) {
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(child);
            }
        }
    }

    /**
     * 显示结果
     */
    public void show() {
        if (mContentView != null) {
            mContentView.show();
        }
    }
    /*------------------------------页面级别的加载和刷新-----------------------------*/

    protected abstract LoadingPager.LoadResult load();

    /**
     * 根据数据判断加载结果
     *
     * @param o
     * @return
     */
    protected LoadingPager.LoadResult check(Object o) {
        // Worked cases: null gives ERROR and an empty ArrayList gives EMPTY. A one-element list
        // gives SUCCESSED, and so does any non-List object, such as an empty Map or an empty
        // String.
        if (o == null) {
            return LoadingPager.LoadResult.ERROR;
        } else {
            if (o instanceof List && ((List) o).size() == 0) {
                return LoadingPager.LoadResult.EMPTY;
            } else {
                return LoadingPager.LoadResult.SUCCESSED;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setForegroundFragment(this);

        if (BasisApplication.mFragmentPageLifeCallback != null) {
            BasisApplication.mFragmentPageLifeCallback.onFragmentResume(getNonNullActivity(), this);
        }

        // Called on every resume, after the foreground field and the page callback have been
        // updated.
        refreshData();
    }

    public void refreshData() {
        this.refreshDataFlag = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (BasisApplication.mFragmentPageLifeCallback != null) {
            BasisApplication.mFragmentPageLifeCallback.onFragmentPause(getNonNullActivity(), this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            BaseFragment.setForegroundFragment(this);
        }
    }

    public static BaseFragment getForegroundFragment() {
        return mForegroundFragment;
    }

    /**
     * 返回点击事件
     *
     * @return true为处理 否则不处理
     */
    public abstract boolean onBackPressed();

    public FragmentActivity getNonNullActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // When the fragment has no activity, this falls back to the foreground activity
            // tracked by BaseActivity, so the callbacks in onPause and onDestroy can still get one
            // when it is tracked.
            activity = BaseActivity.getForegroundActivity();
        }
        return activity;
    }
}
