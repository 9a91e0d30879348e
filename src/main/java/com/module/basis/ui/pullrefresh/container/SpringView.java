/*
 * Container that lets its content be pulled down to refresh or up to load more.
 * onInterceptTouchEvent starts a drag once the finger passes the touch slop toward an allowed edge
 * the content cannot scroll past. onTouchEvent then turns half the finger travel into mOffset,
 * which applyOffset turns into view translation. On release, passing the header or footer height
 * snaps to that height, sets mLoading and calls the listener; anything less snaps back to 0.
 * mLoading blocks new drags until onFinishFreshAndLoad animates the offset back to 0.
 */
package com.module.basis.ui.pullrefresh.container;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 可下拉刷新、上拉加载的容器。xml 中的第一个子 View 为内容；拖动距离超过头部(尾部)高度松手后回调 OnFreshListener，
 * 加载结束调用 onFinishFreshAndLoad 收回。
 */
public class SpringView extends ViewGroup {

    /**
     * 允许弹性拖动的方向
     */
    public enum Give {
        BOTH, TOP, BOTTOM, NONE
    }

    /**
     * OVERLAP：头部固定在内容后面；FOLLOW：头部跟随内容移动
     */
    public enum Type {
        OVERLAP, FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * Length in milliseconds of every snap animation, whether back to rest or to the loading
     * position.
     */
    private static final long ANIM_DURATION = 200;

    private Give mGive = Give.BOTH;
    private Type mType = Type.OVERLAP;
    private View mContentView;
    private DragView mHeader;
    private DragView mFooter;
    private OnFreshListener mListener;

    /**
     * Minimum finger travel before a move counts as a drag, so small movements still reach the
     * content.
     */
    private final int mTouchSlop;
    private float mDownY;
    /**
     * Current displacement in pixels: positive when pulled down (header), negative when pulled up
     * (footer), 0 at rest.
     */
    private float mOffset;
    private boolean mDragging;
    /**
     * Set by a triggered release and cleared only by onFinishFreshAndLoad; while it is set, no new
     * drag is intercepted.
     */
    private boolean mLoading;
    private ValueAnimator mAnimator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // The content is taken as child 0 at inflation, before setHeader and setFooter insert
            // their views at index 0. Created from code without inflation, mContentView stays null
            // and no drag is possible.
            mContentView = getChildAt(0);
        }
    }

    public void setGive(Give give) {
        mGive = give;
    }

    public void setType(Type type) {
        mType = type;
        // Reapplies the current offset under the new type; the header and footer move to their new
        // positions only on the next layout pass.
        applyOffset();
    }

    public void setListener(OnFreshListener listener) {
        mListener = listener;
    }

    public void setHeader(DefaultHeader header) {
        replace(mHeader, header);
        mHeader = header;
    }

    public void setFooter(DefaultFooter footer) {
        replace(mFooter, footer);
        mFooter = footer;
    }

    private void replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        // Index 0 puts the header or footer first in drawing order, so the content draws over it.
        // In OVERLAP mode it is only revealed as the content slides away.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 刷新或加载结束，收回头部/尾部
     *
     * @param isRefresh true 为下拉刷新结束，false 为上拉加载结束
     */
    public void onFinishFreshAndLoad(boolean isRefresh) {
        mLoading = false;
        // Only the side that finished has its texts reset, but the offset always animates back to
        // 0.
        DragView dragView = isRefresh ? mHeader : mFooter;
        if (dragView != null) {
            dragView.onFinishAnim();
        }
        animateTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView) {
                // The content fills the container exactly; the header and footer take the full
                // width and their natural height.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (mContentView != null) {
            mContentView.layout(0, 0, width, height);
        }
        if (mHeader != null) {
            // FOLLOW places the header just above the top edge and the footer just below the
            // bottom, so they slide in with the content. OVERLAP keeps both inside the bounds,
            // behind the content.
            int top = mType == Type.FOLLOW ? -mHeader.getMeasuredHeight() : 0;
            mHeader.layout(0, top, width, top + mHeader.getMeasuredHeight());
        }
        if (mFooter != null) {
            int top = mType == Type.FOLLOW ? height : height - mFooter.getMeasuredHeight();
            mFooter.layout(0, top, width, top + mFooter.getMeasuredHeight());
        }
    }

    private boolean canPullDown() {
        // Pull-down is possible only when the content cannot scroll further up, that is, when it
        // is at its top.
        return (mGive == Give.BOTH || mGive == Give.TOP) && mHeader != null && mContentView != null
                && !mContentView.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        // A footer set to GONE (DefaultFooter.hidden) turns pull-up off.
        return (mGive == Give.BOTH || mGive == Give.BOTTOM) && mFooter != null
                && mFooter.getVisibility() == VISIBLE && mContentView != null
                && !mContentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh or load is running, touches go straight to the content.
        if (mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                    // Resetting the start point as the drag begins makes the offset start at 0
                    // instead of jumping by the slop distance.
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // Half the finger travel is used, which gives resistance. Example: 300 px down
                // from the start point gives an offset of 150. With a 120 px header that is past
                // the limit, so the header shows its release text.
                float offset = (event.getY() - mDownY) / 2;
                // Pulling in a direction that is not allowed, or back past the start, pins the
                // offset at 0. So a non-zero offset means the header or footer used below was
                // already checked to exist.
                if (offset > 0 && !canPullDown() || offset < 0 && !canPullUp()) {
                    offset = 0;
                }
                mOffset = offset;
                applyOffset();
                if (mOffset > 0) {
                    mHeader.onLimitDes(mOffset >= mHeader.getHeight());
                } else if (mOffset < 0) {
                    mFooter.onLimitDes(-mOffset >= mFooter.getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        // Released past the header height: stay open at exactly the header height, mark loading
        // and call onRefresh. The footer branch mirrors this with negative values, and anything
        // short of a limit snaps back to 0 with no callback.
        if (mOffset > 0 && mOffset >= mHeader.getHeight()) {
            mLoading = true;
            mHeader.onStartAnim();
            animateTo(mHeader.getHeight());
            // The listener must eventually call onFinishFreshAndLoad, because nothing else clears
            // mLoading.
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else if (mOffset < 0 && -mOffset >= mFooter.getHeight()) {
            mLoading = true;
            mFooter.onStartAnim();
            animateTo(-mFooter.getHeight());
            if (mListener != null) {
                mListener.onLoadmore();
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        // Only one animation runs at a time. The new one starts from the current offset, so an
        // interrupted motion continues without a jump.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (float) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.start();
    }

    private void applyOffset() {
        if (mContentView != null) {
            // Translation moves the views visually without a new layout pass.
            mContentView.setTranslationY(mOffset);
        }
        if (mType == Type.FOLLOW) {
            if (mHeader != null) {
                mHeader.setTranslationY(mOffset);
            }
            if (mFooter != null) {
                mFooter.setTranslationY(mOffset);
            }
        }
    }
}
