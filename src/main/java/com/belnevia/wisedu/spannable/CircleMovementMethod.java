/*
 * Drives touches on a TextView's text. On ACTION_DOWN it looks for the ClickableSpan under the
 * finger and, if found, tints and selects it. The span's onClick runs only when the finger lifts
 * over the same span, and up, cancel or moving off the span all clear the tint and selection
 * through release. pressedSpan and pressedBgSpan carry the pressed state from one event to the
 * next, so one instance serves a single touch stream at a time.
 */
package com.belnevia.wisedu.spannable;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Routes taps on a text's clickable spans to them, tinting the span while it is pressed. A touch
 * that misses every span is left to the text view itself: isPassToTv() tells its click listeners
 * so. While translating is off (a copy pop-up is up) no span is pressed or tinted.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    /**
     * Background colour of a pressed span.
     */
    private final int clickedSpanBgColor;
    /**
     * Background colour of the whole view while a touch misses every span.
     */
    private final int textViewBgColor;
    /**
     * The span under the finger since ACTION_DOWN; null when none is pressed.
     */
    private ClickableSpan pressedSpan;
    /**
     * The tint added at ACTION_DOWN, kept so release removes exactly this span.
     */
    private BackgroundColorSpan pressedBgSpan;
    /**
     * Starts true and is recomputed on each ACTION_DOWN.
     */
    private boolean passToTv = true;
    private boolean canTranslate = true;

    public CircleMovementMethod(int clickedSpanBgColor) {
        this(clickedSpanBgColor, clickedSpanBgColor);
    }

    public CircleMovementMethod(int clickedSpanBgColor, int textViewBgColor) {
        this.clickedSpanBgColor = clickedSpanBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    public boolean isPassToTv() {
        return passToTv;
    }

    public void setCanTranslate(boolean canTranslate) {
        this.canTranslate = canTranslate;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // When canTranslate is false no span is looked up, so passToTv becomes true and
            // nothing is tinted.
            pressedSpan = canTranslate ? findSpan(widget, buffer, event) : null;
            passToTv = pressedSpan == null;
            if (pressedSpan != null) {
                pressedBgSpan = new BackgroundColorSpan(clickedSpanBgColor);
                // The tint covers exactly the pressed span's range.
                buffer.setSpan(pressedBgSpan, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Selecting the span's range gives extra pressed feedback; release clears it.
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            } else if (canTranslate) {
                // A press that misses every span tints the whole view instead.
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Clicks only if the finger lifts on the same span it went down on; lifting elsewhere
            // does nothing.
            if (pressedSpan != null && pressedSpan == findSpan(widget, buffer, event)) {
                pressedSpan.onClick(widget);
            }
            release(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            release(widget, buffer);
        } else if (action == MotionEvent.ACTION_MOVE && pressedSpan != null
                && pressedSpan != findSpan(widget, buffer, event)) {
            release(widget, buffer);
        }
        // Consumes the event while a span is pressed; otherwise the base class decides.
        return pressedSpan != null || super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Undoes the press: it removes the tint span, clears the selection and makes the view
     * background transparent.
     */
    private void release(TextView widget, Spannable buffer) {
        if (pressedBgSpan != null) {
            buffer.removeSpan(pressedBgSpan);
            pressedBgSpan = null;
        }
        pressedSpan = null;
        Selection.removeSelection(buffer);
        widget.setBackgroundColor(Color.TRANSPARENT);
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // A touch left or right of the line's text counts as a miss, because
        // getOffsetForHorizontal would otherwise snap to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        // When spans overlap at the offset, the first one returned is pressed.
        return spans.length > 0 ? spans[0] : null;
    }
}
