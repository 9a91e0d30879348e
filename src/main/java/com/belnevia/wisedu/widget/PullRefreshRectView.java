/*
 * Traces the view's border clockwise as progress grows. Each quarter of current/total fills one
 * edge in turn: top, right, bottom, then left. A full value outlines the whole rectangle.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PullRefreshRectView extends View implements ViewShowProgressObserver{
    /**
     * The drawn fraction of each edge, set by onProgress.
     */
    private float top = 0F, right = 0F, bottom = 0F,left = 0F;
    private Paint paint;


    public PullRefreshRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawLine(0,0,top*width,0, paint);
        canvas.drawLine(width,0,width,right*height, paint);
        // The bottom and left edges are drawn back from the far corner, so the stroke keeps
        // travelling clockwise from the top-left.
        canvas.drawLine(width,height,(1-bottom)*width,height, paint);
        canvas.drawLine(0,height,0,(1-left)*height, paint);
    }

    @Override
    public void onProgress(int current, int total) {
        float progress = (float)current/total;
        // All four edges are reset first, so a lower progress value also clears edges drawn
        // earlier.
        top = right = bottom = left = 0F;
        if(progress < 0.25F){
            // For example, 0.6 falls in the third quarter: top and right are full, and bottom is
            // (0.6-0.5)/0.25 = 0.4.
            top = progress/0.25F;
        }else if(progress < 0.5F){
            top = 1.0F;
            right = (progress-0.25F)/0.25F;
        }else if(progress < 0.75F){
            top = 1.0F;
            right = 1.0F;
            bottom = (progress-0.5F)/0.25F;
        }else{
            top = 1.0F;
            right = 1.0F;
            bottom = 1.0F;
            left = (progress-0.75F)/0.25F;
        }

        this.invalidate();
    }
}
