/*
 * Base class for the app's activities. Its onCreate runs a fixed sequence that calls the subclass
 * hooks callSuperOnCreateBefore, init, getContentViewId, initView and executePageLogic around the
 * platform setup. Boolean hooks decide whether swipe-back, status bar styling and EventBus
 * registration happen. A static field tracks the activity that was last created, resumed or handed
 * a result. A one-shot CallActivityResult receives the next onActivityResult. Back presses go
 * first through MessageManager, then to the foreground BaseFragment, and only then to the default
 * handling.
 */
package com.module.basis.ui.activity;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jaeger.library.StatusBarUtil;
import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.ui.fragment.BackHandledInterface;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.message.MessageManager;
import com.module.basis.ui.view.widget.SBUtils;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.AntiHijackingUtil;
import com.r0adkll.slidr.Slidr;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity implements BackHandledInterface {

    /**
     * Shared by all instances and set in onCreate, onResume and onActivityResult, so it points at
     * whichever activity ran one of those last. onDestroy nulls it only when it still refers to
     * the activity being destroyed, so a newer activity's reference survives.
     */
    protected static BaseActivity mForegroundActivity;

    /**
     * Used once: onActivityResult forwards to it and then sets it to null, so a caller must set it
     * again before each launch whose result it wants.
     */
    protected CallActivityResult mCallActivityResult;

    // Log标记
    private static String TAG_LOG = "";

    public static boolean mSuccessOpen = false;

    protected BaseFragment mBackHandedFragment;

    protected FragmentManager mFragmentManager;

    // 动画
    protected View waveView;
    protected WaveProgressUtil progressUtil = null;
    protected WaveProgressView progressView = null;

    public static BaseActivity getForegroundActivity() {
        return BaseActivity.mForegroundActivity;
    }

    public static void setForegroundActivity(BaseActivity activity) {
        BaseActivity.mForegroundActivity = activity;
    }

    /**
     * Detaches a view from its current parent so it can be added to another one. A null view, or a
     * parent that is not a ViewGroup, leaves the view untouched.
     */
    public static void removeSelfFromParent(View layout) {
        if (null == layout) return;

        ViewParent viewParent = layout.getParent();

        if (null != viewParent && viewParent instanceof ViewGroup)
            ((ViewGroup) viewParent).removeView(layout);
    }

    public CallActivityResult getCallActivityResult() {
        return this.mCallActivityResult;
    }

    public void setCallActivityResult(CallActivityResult callActivityResult) {
        this.mCallActivityResult = callActivityResult;
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注意该句放置位置
        mForegroundActivity = this;

        // super.onCreate前执行
        this.callSuperOnCreateBefore();

        // The steps above run before the platform restores state. The FragmentManager is taken
        // after super, so init below can already use it.
        super.onCreate(savedInstanceState);
        // UI相关
        mFragmentManager = getSupportFragmentManager();

        // 全局初始化
        this.init(savedInstanceState);

        // Layout
        int layoutId = this.getContentViewId();
        // A layout id of 0 skips setContentView, so a subclass returning 0 gets no layout set
        // here.
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // Log标记
        TAG_LOG = this.getClass().getSimpleName();
        LogUtil.e("module basis BaseActivity => Name=>" + TAG_LOG);

        // Hides the action bar whenever the theme provides one.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().hide();
        }

        if (needSwipeBack()) {
            Slidr.attach(this);
        }

        // Dark-mode status bar styling is applied first. A color is set only when
        // getStatusBarColor returns non-zero, so the default 0 skips it. The swipe-back variant of
        // the call is chosen when needSwipeBack is true.
        if (isNeedStatusBarDarkMode()) {
            SBUtils.setStatusBarMode(this);
            int statusBarColor = getStatusBarColor();
            if (statusBarColor != 0) {
                if (needSwipeBack()) {
                    StatusBarUtil.setColorForSwipeBack(this, statusBarColor, 0);
                } else {
                    StatusBarUtil.setColor(this, statusBarColor, 0);
                }

            }
        }

        // EventBus相关（与EventBus一起使用）
        if (isNeedEventBus() && !EventBus.getDefault().isRegistered(this)) {
            // Registration is opt-in through isNeedEventBus. The isRegistered check keeps a second
            // registration from happening, and onDestroy unregisters.
            EventBus.getDefault().register(this);
        }

        // Subclass override point; it runs after setContentView and before initView.
        initWaveProgress();

        /* 初始化组件界面 */
        this.initView();

        /* 设置界面数据 */
        this.executePageLogic();
    }

    /**
     * Called on every onResume. When isNeedFixStatusBar is true, as by default, it sets a white
     * status bar with alpha 100 below API 23 (M) and 0 from API 23 up. With the defaults, this
     * replaces any color set in onCreate each time the activity resumes.
     */
    public void fixStatusBar() {
        if (isNeedFixStatusBar()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 100);
            } else {
                StatusBarUtil.setColor(this, Color.parseColor("#ffffff"), 0);
            }
        }
    }

    protected void initWaveProgress() {

    }

    @Override
    public void onDestroy() {
        // Exceptions from the platform teardown are swallowed, and printed only in debug mode, so
        // the cleanup below still runs.
        try {
            super.onDestroy();
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }

        // EventBus相关（与EventBus.getDefault().unregister(this);对应）
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (progressUtil != null) {
            progressUtil.onDestroy();
        }

        // Clears the static reference only if no other activity has taken it over since.
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
    }

    @Override
    protected void onResume() {
        // 注意该句放置位置
        mForegroundActivity = this;
        // The static reference is set before super.onResume, so code that runs during resume
        // already sees this activity.
        AntiHijackingUtil.getinstance().onResume();

        this.fixStatusBar();

        super.onResume();
    }

    @Override
    protected void onPause() {
        // 检查系统劫持
        AntiHijackingUtil.getinstance();
        AntiHijackingUtil.onPause();

        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        // Only RUNNING_LOW and RUNNING_CRITICAL reach clearMemory, with levels 2 and 3. MODERATE
        // is only logged, and any other level goes straight to super.
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("内存过低--1");
                }
                break;

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("内存过低--2");
                }
                clearMemory(2);
                break;

            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                if (LogUtil.DEBUG_MODE) {
                    LogUtil.i("内存过低--3");
                }
                clearMemory(3);
                break;

            default:
                break;
        }

        super.onTrimMemory(level);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Marks this activity as foreground again, since it is coming back to the front with a
        // result.
        BaseActivity.setForegroundActivity(this);
        if (this.mCallActivityResult != null) {
            mCallActivityResult.onActivityResult(requestCode, resultCode, data);
            this.mCallActivityResult = null;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // If MessageManager limits back, the press is consumed. Otherwise the foreground
            // fragment handles it first, and super runs only when that fragment returns false or
            // there is no fragment.
            if (MessageManager.limitBack()) {
                return;
            } else {
                BaseFragment baseFragment = BaseFragment.getForegroundFragment();
                if (baseFragment != null) {
                    if (!baseFragment.onBackPressed()) {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            // Any exception falls back to the default back handling, and a failure there is
            // ignored.
            try {
                super.onBackPressed();
            } catch (Throwable throwable) {

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Save-state exceptions are swallowed and printed only in debug mode.
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Activity初始化时可以写部分数据初始化
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * 在super.onCreate方法之前执行的代码
     */
    protected void callSuperOnCreateBefore() {
    }

    /**
     * 初始化布局View
     */
    public abstract void initView();

    /**
     * 设置界面数据
     */
    protected abstract void executePageLogic();

    /**
     * 获取 BaseFragment 使用
     */
    protected abstract BaseFragment createFragment(int resid, boolean refresh);

    /**
     * 是否需要状态栏修复
     */
    protected boolean isNeedFixStatusBar() {
        // Default true makes each onResume paint the status bar white through fixStatusBar.
        return true;
    }


    /**
     * 是否需要 EventBus
     */
    protected boolean isNeedEventBus() {
        return false;
    }


    /**
     * 是否需要状态栏黑色样式
     */
    protected boolean isNeedStatusBarDarkMode() {
        return true;
    }

    /**
     * 布局Id
     */
    protected abstract int getContentViewId();

    //设置状态栏颜色
    protected int getStatusBarColor() {
        // The default 0 means onCreate applies no status bar color.
        return 0;
    }

    /**
     * 是否需要支持侧滑关闭功能
     */
    protected boolean needSwipeBack() {
        // When true, onCreate attaches Slidr and uses the swipe-back status bar call.
        return false;
    }

    /**
     * 内存警告
     */
    private void clearMemory(int level) {

    }
}
