package com.netease.nim.chatroom.demo.education.doodle.action;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A free-hand line on the whiteboard, from where the pen went down through each point it moved to.
 */
public class MyPath {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyPath(float x, float y, int color, float size) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size);
        paint.setStrokeCap(Paint.Cap.ROUND);
        path.moveTo(x, y);
    }

    public void onMove(float x, float y) {
        path.lineTo(x, y);
    }

    public void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
