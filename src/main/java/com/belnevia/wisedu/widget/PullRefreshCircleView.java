/*
 * Draws a gray stroked progress indicator that is redrawn on each onProgress call. A horizontal
 * line and a clockwise arc both scale with the fraction current/total.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 *
 * 等比圆进度
 */

public class PullRefreshCircleView extends View implements ViewShowProgressObserver {
    /**
     * Completion fraction, set by onProgress and read on each draw.
     */
    private float process = 0.0F;
    private Paint paint;
    RectF rectF;
    public PullRefreshCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init(){
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        rectF = new RectF(0.0f,0.0f,0.0f,0.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs across the vertical middle, from the left edge to the fraction of the
        // width.
        canvas.drawLine(0,canvas.getHeight()/2,process* canvas.getWidth(),canvas.getHeight()/2, paint);
        rectF.set(0,0,canvas.getWidth(),canvas.getHeight());
        // The arc starts at three o'clock and sweeps clockwise; for example, 30 of 120 gives 0.25,
        // a 90-degree sweep.
        canvas.drawArc(rectF,0,process*360,false, paint);
    }

    @Override
    public void onProgress(int current, int total) {
        // The cast comes before the division; integer division would give 0 whenever current is
        // below total.
        process = (float)current/total;
        this.invalidate();
    }
}
