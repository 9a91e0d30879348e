/*
 * Draws a vertical strip of index labels, one fixed 22dp row per label, and reports which label
 * the finger is over. setSortTextSize supplies and sorts the labels, then triggers a new measure
 * and redraw. onMeasure sizes the height from the label count, and onDraw paints each label
 * centred in its row, with the chosen row in white. dispatchTouchEvent maps the touch y to a row
 * index and stores it in choose. It notifies the listener, updates the optional bubble TextView,
 * and clears everything on release or cancel.
 */
package com.belnevia.wisedu.campus.activity.chooseSchool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

import java.util.Arrays;

/**
 * 字母表导航栏
 */
public class SideBar extends View {
    /**
     * The labels in display order. The default is a single "#" row.
     */
    public String[] mSortTextSize = {"#"};
    private int choose = -1;// 选中的index，-1表示不选中
    private Paint paint = new Paint();
    /**
     * An optional bubble that echoes the touched label. It stays null unless setTextView is
     * called.
     */
    private TextView mTextDialog;
    private int mColor;

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mColor = UIUtils.getColor(R.color.sidebar);
    }

    /**
     * 设置导航列表的内容
     */
    public void setSortTextSize(String[] sortTextSize) {
        // The array is kept by reference and sorted in place, so the caller's own array is
        // reordered too. A null or empty array is stored unsorted.
        this.mSortTextSize = sortTextSize;
        if (sortTextSize != null && sortTextSize.length != 0) {
            Arrays.sort(mSortTextSize);
        }
        // The measured height depends on the label count, so a new layout pass is needed and not
        // just a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mSortTextSize == null || mSortTextSize.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            // The width follows the parent's size, and the height is 22dp per label. For example,
            // 26 labels give 572dp converted to pixels.
            int h = UIUtils.dip2px(22) * mSortTextSize.length;
            setMeasuredDimension(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();// 获取对应宽度
        if (mSortTextSize == null || mSortTextSize.length == 0) {
            return;
        }
        // This must match the row height used in onMeasure, or the labels drift out of their touch
        // rows.
        int singleHeight = UIUtils.dip2px(22);// 获取每一个字母的高度

        for (int i = 0; i < mSortTextSize.length; i++) {
            paint.setColor(mColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // The size is in raw pixels, not dp.
            paint.setTextSize(34);
            // 选中的状态
            if (i == choose) {
                paint.setColor(Color.WHITE);
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = (width - paint.measureText(mSortTextSize[i])) / 2;
            // The baseline sits 11/16 down the row. With a 64px row, label 2 is drawn at 128 + 44
            // = 172.
            float yPos = (i * singleHeight + singleHeight * 11 / 16);
            canvas.drawText(mSortTextSize[i], xPos, yPos, paint);
            // The reset clears the fake bold set for the chosen row, which the loop's own setters
            // would not undo.
            paint.reset();// 重置画笔
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Scales y to a row index. For example, a height of 572, 26 labels and y = 300 give (int)
        // 13.6 = 13. A y above the view or past its bottom gives an index outside the range, which
        // is filtered below.
        final int c = mSortTextSize == null ? -1 : (int) (y / getHeight() * mSortTextSize.length);
        switch (action) {
            // Releasing or cancelling clears the selection, the background and the letter bubble.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackground(new ColorDrawable(0x00000000));
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                setBackgroundResource(R.drawable.basis_module_sidebar_background);
                // Listeners fire only when the index changes, so dragging within one row reports
                // it once.
                if (oldChoose != c) {
                    // A touch outside the rows leaves the selection and the bubble unchanged.
                    if (c >= 0 && c < mSortTextSize.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(mSortTextSize[c]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(mSortTextSize[c]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed and super is never called, so the view's own onTouchEvent and
        // touch listeners never run.
        return true;
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    //回调
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    /**
     * Receives the label of the row the finger has moved onto.
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }
}
