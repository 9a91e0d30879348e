/*
 * Moves the layout under a finger drag, clamped inside its parent. Touches on children pass
 * through until a move strays more than 10 raw pixels from the down point. Then
 * onInterceptTouchEvent takes the gesture, and onTouchEvent shifts the view by each raw delta
 * through setLoaction.
 */
package com.belnevia.wisedu.todayschool.alilive.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The floating video window: dragged with a finger and kept inside its parent.
 */
public class MoveView extends FrameLayout {
    private float lastX;
    private float lastY;

    public MoveView(Context context) {
        super(context);
    }

    public MoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoaction(int x, int y) {
        View parent = (View) getParent();
        if (parent != null && parent.getWidth() > 0) {
            // Clamps to the range from 0 to the parent size minus the view's own size: parent 1080
            // wide, view 300, x 900 gives 780. The clamp is skipped until the parent has a width.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getRawX() - lastX, ev.getRawY() - lastY) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates stay steady while the view itself moves. lastX and lastY
                // are updated after each step so that each delta is counted only once.
                setLoaction((int) (getX() + ev.getRawX() - lastX), (int) (getY() + ev.getRawY() - lastY));
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
