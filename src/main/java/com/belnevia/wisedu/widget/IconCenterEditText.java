/*
 * Draws its left icon and hint centered while empty and unfocused, and puts a clear icon in the
 * right compound drawable slot while focused with text. It listens to its own focus and text
 * changes: both refresh the clear icon, and focus changes also redraw so onDraw can switch between
 * centered and left-aligned. Clear taps, focus changes and the Enter key go to two optional
 * listeners.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * A search field: while empty and unfocused its left icon and hint sit in the middle; once
 * focused or filled they move to the left and a clear button shows on the right.
 */
public class IconCenterEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    public interface OnClearTextListener {
        void onClearText();
    }

    public interface OnEditTextListener {
        void onLostFocusAction(View v);

        void onHasFocusAction(View v);

        void onEnterKeyAction(View v);
    }

    private Drawable clearDrawable;
    private OnClearTextListener onClearTextListener;
    private OnEditTextListener onEditTextListener;

    public IconCenterEditText(Context context) {
        this(context, null);
    }

    public IconCenterEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public IconCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Example: 14 px text gives a 16 px square icon, since 16.8 is truncated.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Listens to itself; an outside setOnFocusChangeListener would replace this and stop the
        // clear icon and centering updates.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Runs once so the starting state gets the right clear icon, none while unfocused.
        updateClearButton();
    }

    public void setOnClearTextListener(OnClearTextListener onClearTextListener) {
        this.onClearTextListener = onClearTextListener;
    }

    public void setOnEditTextListener(OnEditTextListener onEditTextListener) {
        this.onEditTextListener = onEditTextListener;
    }

    private boolean isIconCentered() {
        return !hasFocus() && TextUtils.isEmpty(getText());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (isIconCentered() && left != null) {
            CharSequence hint = getHint() == null ? "" : getHint();
            // Width of hint, left icon and the gap between them. Example: inner width 360, hint
            // 100, icon 40, gap 10: content 150, offset (360 - 150) / 2 = 105.
            float contentWidth = getPaint().measureText(hint.toString()) + left.getBounds().width()
                    + getCompoundDrawablePadding();
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
            canvas.save();
            // Shifts all default drawing; a block wider than the field gets offset 0 and stays
            // left-aligned.
            canvas.translate(Math.max(0, offset), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            if (onClearTextListener != null) {
                onClearTextListener.onClearText();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && onEditTextListener != null) {
            // The key still goes to the default handling afterwards.
            onEditTextListener.onEnterKeyAction(this);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateClearButton();
        if (onEditTextListener != null) {
            if (hasFocus) {
                onEditTextListener.onHasFocusAction(v);
            } else {
                onEditTextListener.onLostFocusAction(v);
            }
        }
        invalidate();
    }

    private void updateClearButton() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = hasFocus() && !TextUtils.isEmpty(getText()) ? clearDrawable : null;
        // The identity check skips resetting drawables, and another layout pass, when nothing
        // changed.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearDrawable != null) {
            // Each edit refreshes the clear icon: it appears with the first character and goes
            // when the field is emptied.
            updateClearButton();
        }
    }
}
