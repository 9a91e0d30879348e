// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), which is not served.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh and pull-to-load-more container around one content view (its first child, or
 * the target view). Pulling down at the top past the header height refreshes, pulling up at the
 * bottom past the footer height loads more; the header and footer are made from the classes given
 * to setDefaultHeader/setDefaultFooter and follow the pull.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static String defaultHeader;
    private static String defaultFooter;

    private final float headHeight;
    private final float maxHeadHeight;
    private final float bottomHeight;
    private final float maxBottomHeight;
    private final int touchSlop;

    private IHeaderView headerView;
    private IBottomView bottomView;
    private View targetView;
    private RefreshListenerAdapter listener;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean enableOverScroll = true;
    private boolean overScrollBottomShow = true;

    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    /** Current pull: positive while the header shows, negative while the footer shows. */
    private float offset;

    private final ViewTreeObserver.OnScrollChangedListener autoLoadCheck = this::checkAutoLoad;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 60 * density;
        maxBottomHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = (IHeaderView) create(defaultHeader);
        bottomView = (IBottomView) create(defaultFooter);
    }

    public static void setDefaultHeader(String className) {
        defaultHeader = className;
    }

    public static void setDefaultFooter(String className) {
        defaultFooter = className;
    }

    private Object create(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (targetView == null && getChildCount() > 0) {
            targetView = getChildAt(0);
        }
        if (headerView != null) {
            addView(headerView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        }
        if (bottomView != null) {
            addView(bottomView.getView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(autoLoadCheck);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(autoLoadCheck);
        super.onDetachedFromWindow();
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    public void startRefresh() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!refreshing && !loadingMore) {
                beginRefresh();
            }
        });
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (headerView != null) {
            headerView.onFinish(() -> {
                setOffset(0);
                headerView.reset();
            });
        } else {
            setOffset(0);
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        if (bottomView != null) {
            bottomView.onFinish();
            bottomView.reset();
        }
        setOffset(0);
    }

    private void beginRefresh() {
        refreshing = true;
        setOffset(headHeight);
        if (headerView != null) {
            headerView.startAnim(maxHeadHeight, headHeight);
        }
        onRefresh(this);
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        if (listener != null) {
            listener.onRefresh(refreshLayout);
        }
    }

    private void beginLoadMore() {
        loadingMore = true;
        setOffset(-bottomHeight);
        if (bottomView != null) {
            bottomView.startAnim(maxBottomHeight, bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void checkAutoLoad() {
        if (autoLoadMore && enableLoadmore && !refreshing && !loadingMore && targetView != null
                && targetView.canScrollVertically(-1) && !targetView.canScrollVertically(1)) {
            beginLoadMore();
        }
    }

    private boolean canPullDown() {
        return (enableRefresh || enableOverScroll) && targetView != null && !targetView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        return (enableLoadmore || enableOverScroll && overScrollBottomShow) && targetView != null
                && !targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                return dy > touchSlop && canPullDown() || dy < -touchSlop && canPullUp();
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                pull((ev.getY() - downY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void pull(float dy) {
        if (dy > 0 && canPullDown()) {
            setOffset(Math.min(dy, maxHeadHeight));
            if (enableRefresh && headerView != null) {
                headerView.onPullingDown(offset / headHeight, maxHeadHeight, headHeight);
            }
        } else if (dy < 0 && canPullUp()) {
            setOffset(Math.max(dy, -maxBottomHeight));
            if (enableLoadmore && bottomView != null) {
                bottomView.onPullingUp(-offset / bottomHeight, maxBottomHeight, bottomHeight);
            }
        } else {
            setOffset(0);
        }
    }

    private void release() {
        if (offset >= headHeight && enableRefresh) {
            beginRefresh();
        } else if (-offset >= bottomHeight && enableLoadmore) {
            beginLoadMore();
        } else {
            if (offset > 0 && headerView != null) {
                headerView.onPullReleasing(offset / headHeight, maxHeadHeight, headHeight);
            } else if (offset < 0 && bottomView != null) {
                bottomView.onPullReleasing(-offset / bottomHeight, maxBottomHeight, bottomHeight);
            }
            setOffset(0);
        }
    }

    /** Moves the content by the pull and gives the header or footer the space it uncovers. */
    private void setOffset(float value) {
        offset = value;
        if (targetView != null) {
            targetView.setTranslationY(value);
        }
        if (headerView != null) {
            resize(headerView.getView(), (int) Math.max(value, 0));
        }
        if (bottomView != null && (enableLoadmore || value == 0)) {
            resize(bottomView.getView(), (int) Math.max(-value, 0));
        }
    }

    private static void resize(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
