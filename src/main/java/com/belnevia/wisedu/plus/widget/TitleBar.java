/*
 * Builds a title bar entirely in code, without inflating a layout. It has a left group of a back
 * arrow and optional text, a title centred in the bar, and a right group of text or icon with an
 * optional red dot. Both left views share one click handler that calls the listener set through
 * setOnBackClickListener, or finishes the hosting Activity when none is set. Both right views
 * forward to the RightActionClickListener. The title and right-action text can also come from
 * styled attributes in a layout.
 */
package com.belnevia.wisedu.plus.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.wisedu.R;

/**
 * 通用标题栏：左侧返回（图标或文字），居中标题，右侧操作（文字或图标，可带红点）
 */
public class TitleBar extends RelativeLayout {
    /**
     * A TextView, not an image, showing the "‹" glyph as the back arrow.
     */
    private final TextView ivBack;
    private final TextView tvLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;
    private final View redDot;
    /**
     * When null, a back click finishes the hosting Activity if the context is one.
     */
    private OnClickListener backClickListener;
    private RightActionClickListener rightActionClickListener;

    public interface RightActionClickListener {
        void onClick(View view);
    }

    public interface LeftActionClickListener {
        void onClick(View view);
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp horizontal padding for the back arrow and right group; the bar is at least 48dp
        // tall.
        int pad = dp(12);
        setMinimumHeight(dp(48));

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        ivBack = text(context, "‹", 24);
        ivBack.setId(R.id.title_bar_back);   // the id a screen's own onClick tells the back by (FeedBackFragment)
        ivBack.setPadding(pad, 0, pad, 0);
        tvLeft = text(context, "", 15);
        tvLeft.setVisibility(GONE);
        left.addView(ivBack);
        left.addView(tvLeft);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        // Centred in the whole bar rather than between the left and right groups, and kept to a
        // single line.
        tvTitle = text(context, "", 17);
        tvTitle.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleParams);

        // tvRight, ivRight and redDot sit in one horizontal group, so setRightActionShow can hide
        // all three together.
        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(0, 0, pad, 0);
        tvRight = text(context, "", 15);
        tvRight.setVisibility(GONE);
        ivRight = new ImageView(context);
        ivRight.setPadding(pad, pad, pad, pad);
        ivRight.setVisibility(GONE);
        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        redDot.setVisibility(GONE);
        right.addView(tvRight);
        // A 48dp square touch target for the icon, followed by a 6dp dot.
        right.addView(ivRight, new LinearLayout.LayoutParams(dp(48), dp(48)));
        right.addView(redDot, new LinearLayout.LayoutParams(dp(6), dp(6)));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        // Reads backClickListener at click time, so a listener set after construction still takes
        // effect.
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        };
        ivBack.setOnClickListener(back);
        tvLeft.setOnClickListener(back);
        // Silently ignored while no right listener is set.
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightActionClickListener != null) {
                    rightActionClickListener.onClick(v);
                }
            }
        };
        tvRight.setOnClickListener(rightClick);
        ivRight.setOnClickListener(rightClick);

        // the title and the right action's word a layout gives
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        tvTitle.setText(a.getString(R.styleable.TitleBar_titleBarTitle));
        // Checked with hasValue so a layout without the attribute keeps the right text hidden
        // instead of showing an empty view.
        if (a.hasValue(R.styleable.TitleBar_titleBarRightAction)) {
            setRightActionName(a.getString(R.styleable.TitleBar_titleBarRightAction));
        }
        // A TypedArray must be recycled after use.
        a.recycle();
    }

    /**
     * Centred black text at the given size in sp.
     */
    private TextView text(Context context, String text, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Converts dp to pixels with the current display density.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitleName(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backClickListener = listener;
    }

    /**
     * Goes through the shared back handler, so it runs the custom listener or finishes the
     * Activity.
     */
    public void performBackClick() {
        ivBack.performClick();
    }

    /**
     * Hiding the arrow leaves any left text visible and clickable.
     */
    public void setIvBackVisible(boolean visible) {
        ivBack.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Showing left text keeps the arrow; both trigger the same back handler.
     */
    public void setLeftActionName(CharSequence name) {
        tvLeft.setText(name);
        tvLeft.setVisibility(VISIBLE);
    }

    /**
     * Replaces any back listener, and the Activity is no longer finished on back; listener must
     * not be null, as it is called without a check.
     */
    public void setLeftActionClickListener(final LeftActionClickListener listener) {
        setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * Text and icon are exclusive: setting text hides the icon.
     */
    public void setRightActionName(CharSequence name) {
        tvRight.setText(name);
        tvRight.setVisibility(VISIBLE);
        ivRight.setVisibility(GONE);
    }

    /**
     * 0 去掉图标
     */
    public void setRightActionIcon(int resId) {
        // 0 hides the icon without showing the text again.
        if (resId == 0) {
            ivRight.setVisibility(GONE);
            return;
        }
        // Showing an icon hides the right text.
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
    }

    /** The icon with the word that says what it opens. */
    public void setRightActionIcon(int resId, CharSequence description) {
        // A resId of 0 still sets the description on the hidden icon.
        setRightActionIcon(resId);
        ivRight.setContentDescription(description);
    }

    /**
     * Hides or shows the parent group of tvRight, so the icon and red dot follow too.
     */
    public void setRightActionShow(boolean show) {
        ((View) tvRight.getParent()).setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Disables both views, but only the text is dimmed to 40% opacity.
     */
    public void setRightActionEnable(boolean enable) {
        tvRight.setEnabled(enable);
        ivRight.setEnabled(enable);
        tvRight.setAlpha(enable ? 1f : 0.4f);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    /**
     * Toggles clickability only; the listener stays set.
     */
    public void setRightClick(boolean clickable) {
        tvRight.setClickable(clickable);
        ivRight.setClickable(clickable);
    }

    public void setRightActionClickListener(RightActionClickListener listener) {
        rightActionClickListener = listener;
    }

    /**
     * The dot sits after the icon in the right group.
     */
    public void setRedDotShow(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }
}
