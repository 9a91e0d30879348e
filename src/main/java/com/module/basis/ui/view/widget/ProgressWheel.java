/*
 * Draws a 90-degree round-capped arc and turns it 8 degrees per frame. While visible, it schedules
 * its own redraw about every 16 ms, so it animates without any outside driver.
 */
package com.module.basis.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转的圆弧加载指示，可见时持续转动
 */
public class ProgressWheel extends View {

    private static final int SWEEP = 90;
    private static final int STEP = 8;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mStartAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#42A5F5"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The wheel is a square the size of the smaller padded side. A zero or negative size draws
        // nothing and also posts no further redraw.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is a tenth of the size, but at least 2 px. Insetting by half a stroke keeps
        // the arc inside the padding: size 100 gives stroke 10 and bounds from 5 to 95.
        float stroke = Math.max(2, size / 10);
        mPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        mBounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mBounds, mStartAngle, SWEEP, false, mPaint);
        // Once the view is not VISIBLE, no further redraw is posted. The loop starts again only
        // when something else invalidates the view.
        if (getVisibility() == VISIBLE) {
            mStartAngle = (mStartAngle + STEP) % 360;
            postInvalidateDelayed(16);
        }
    }
}
