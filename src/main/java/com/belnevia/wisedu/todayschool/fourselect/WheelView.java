/*
 * Draws a list of strings as a five-row wheel, with the selected row in the middle between two
 * grey lines. Dragging shifts an offset. Whenever the offset passes half a row, the selection
 * steps and selecting fires. On release the offset drops to zero, snapping without animation, and
 * endSelect fires. setData and setDefault change the selection without any callback.
 */
package com.belnevia.wisedu.todayschool.fourselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 滚轮选择器：上下拖动，松手后对齐到最近的一项；中间一项为选中项
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Index of the middle row. setData resets it to 0, and drags clamp it to the data range.
     */
    private int selected;
    /** 相对选中项的拖动偏移（像素） */
    private float offset;
    private float lastY;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /**
         * 停止滚动后选中的位置和文字
         */
        void endSelect(int pos, String text);

        /**
         * 滚动中经过的位置和文字
         */
        void selecting(int pos, String text);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, and returns to the first item.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    /**
     * 换一组数据，选中第一项
     */
    public void resetData(ArrayList<String> data) {
        setData(data);
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            offset = 0;
            invalidate();
        }
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        // An empty list gives an empty string instead of throwing.
        return selected < data.size() ? data.get(selected) : "";
    }

    private float itemHeight() {
        // Each row is one fifth of the view height, e.g. 500 px gives 100 px rows. Before layout,
        // a row is twice the text size.
        return getHeight() > 0 ? (float) getHeight() / VISIBLE_ITEMS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for ten text heights: 16 sp at scaledDensity 3 is 48 px text, so 480 px, which
        // resolveSize then fits to the parent's limit.
        int height = (int) (paint.getTextSize() * 2 * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * h + offset;
            // Skips rows lying more than one row height beyond either edge.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent centres the glyphs vertically on y.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // With a row height of 100 and an offset of -160, steps = round(1.6) = 2. From
                // index 0 the target is 2, clamped to the last index, and the offset becomes -160
                // + 200 = 40, so the drawn rows stay where the finger left them.
                int steps = Math.round(-offset / itemHeight());
                int target = Math.max(0, Math.min(data.size() - 1, selected + steps));
                if (target != selected) {
                    offset += (target - selected) * itemHeight();
                    selected = target;
                    if (onSelectListener != null) {
                        onSelectListener.selecting(selected, data.get(selected));
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // endSelect fires on every release, even when the selection did not change.
                offset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, data.get(selected));
                }
                break;
        }
        return true;
    }
}
