/*
 * Draws a pale circle, then a blue filled wave clipped to that circle, with the water height
 * following progress from 0 to 100. The percentage text is drawn centred on top. The wave moves
 * only when setProgress is called: each call shifts its phase by 0.1 radians and requests a
 * redraw. Without new progress values the picture stays still.
 */
package com.module.basis.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形水波进度：水位随进度(0-100)升高，波纹左右流动
 */
public class WaveProgressView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();

    private int mProgress;
    private float mWaveShift;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#E3F2FD"));
        mWavePaint.setColor(Color.parseColor("#42A5F5"));
        mTextPaint.setColor(Color.parseColor("#0D47A1"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 120 shows 100 and -5 shows 0.
        mProgress = Math.max(0, Math.min(100, progress));
        mWaveShift += 0.1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        canvas.drawCircle(cx, cy, radius, mCirclePaint);

        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        // The water level rises from the circle's bottom. With size 200 and progress 25, level is
        // cy + 100 - 50, halfway between the centre and the bottom.
        float level = cy + radius - size * mProgress / 100f;
        float amplitude = size / 20f;
        mWavePath.reset();
        mWavePath.moveTo(cx - radius, cy + radius);
        // The wave is sampled every 2 px across the circle's width. The angle covers one full sine
        // period over the width, offset by mWaveShift. The path then closes along the bottom so
        // the area below the wave is filled.
        for (float x = cx - radius; x <= cx + radius; x += 2) {
            double angle = (x - cx + radius) / size * 2 * Math.PI + mWaveShift;
            mWavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(cx + radius, cy + radius);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);
        canvas.restore();

        mTextPaint.setTextSize(size / 5f);
        // drawText takes the baseline as its y. Subtracting half of descent plus ascent centres
        // the text vertically on cy.
        canvas.drawText(mProgress + "%", cx, cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
