/*
 * Draws a translucent mask over everything except a centered rectangle of borderWidth by
 * borderHeight pixels, then outlines that rectangle with white 2-pixel lines, so a picture under
 * this view shows clearly only inside the crop area. The caller sets both sizes through the
 * setters, and the rectangle is always centered in the view's current width and height.
 */
package com.module.basis.ui.view.widget.cilp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 一个透明的View覆盖在Clip区域之上，实现用户在预览图片操作裁剪的区域
 */
public class ClipView extends View {

    //裁剪区域距离左右的间隔,单位：像素 px
    public static final int BORDER_DISTANCE = 50;

    /**
     * Size in pixels of the clear crop rectangle; both stay 0 until set. The setters do not
     * request a redraw, so a new size only shows on the next draw.
     */
    private int borderWidth;
    private int borderHeight;

    private Paint mPaint = new Paint();

    public ClipView(Context context) {
        this(context,null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderHeight(int borderHeight) {
        this.borderHeight = borderHeight;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();


        // The shared paint ends every draw set to white, so the mask color, black with alpha 0xAA,
        // has to be set again at the start of each draw.
        mPaint.setColor(0xAA000000);
        // Example: width 1080 and borderWidth 980 leave 50 px on each side; height 1920 and
        // borderHeight 980 put the crop top at 470 and its bottom at 1450.
        int minBorder = (width - borderWidth)/2;//裁剪框左右的间距
        /**
         * 0,0为坐标系原点
         * 坐标轴的X轴向右为正方向，Y轴向下为正方向
         *
         * |----------|
         * |
         * |    1
         * |
         * |
         * |--------------|  2
         *
         *
         *                 3
         *
         *
         *
         *               4
         *  ---------------
         *
         *canvas.drawRect(left, top, right, bottom, paint)
         *      参数上：left：方框的左边的X坐标
         *            top：方框的上边的Y坐标
         *            right：方框的右边的X坐标
         *            bottom：方框的下边的Y坐标
         */
        // 绘制四个半透明黑色矩形区域覆盖预览图片，留出裁剪区域，裁剪区域以外的部分都被遮住了
        canvas.drawRect(0, 0, width, (height - borderHeight)/2, mPaint);//1
        canvas.drawRect(0, (height + borderHeight)/2, width, height, mPaint);//4
        canvas.drawRect(0, (height - borderHeight)/2, minBorder, (height + borderHeight)/2, mPaint);//2
        canvas.drawRect((width + borderWidth)/2, (height - borderHeight)/2, width, (height + borderHeight)/2, mPaint);//3

        // 绘制裁剪框
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(2);
        canvas.drawLine(minBorder, (height - borderHeight)/2, width - minBorder, (height - borderHeight)/2, mPaint);
        canvas.drawLine(minBorder, (height + borderHeight)/2, width - minBorder, (height + borderHeight)/2, mPaint);
        canvas.drawLine(minBorder, (height - borderHeight)/2, minBorder, (height + borderHeight)/2, mPaint);
        canvas.drawLine(width - minBorder, (height - borderHeight)/2, width - minBorder, (height + borderHeight)/2, mPaint);
    }
}
