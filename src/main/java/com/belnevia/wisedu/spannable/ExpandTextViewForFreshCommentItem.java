/*
 * Collapsible text block: inflates a layout holding a content TextView and a toggle TextView,
 * clamps the content to showLines lines, and switches between full and clamped height when the
 * toggle is tapped. setText sets the text at once but defers the collapse decision to a one-shot
 * pre-draw listener, so the line count is known after layout. That listener either shows
 * everything (notHide), or shows the toggle only when the text exceeds showLines, restoring
 * whatever state isExpand holds. A toggle click flips isExpand and reports the new state to an
 * optional ExpandStatusListener, so calling setExpand before setText restores a saved state.
 */
package com.belnevia.wisedu.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.utils.AtUtils;

public class ExpandTextViewForFreshCommentItem extends LinearLayout {

    /**
     * 默认展示的最大行数
     */
    public static final int DEFAULT_MAX_LINES = 3;
    private TextView contentText;
    private TextView textPlus;
    /**
     * Read by setText's pre-draw pass to choose the collapsed or expanded form. Changing it alone
     * does not relabel the toggle or relayout the text.
     */
    private boolean isExpand; // 是否展开的标志
    private ExpandStatusListener expandStatusListener;
    /**
     * Overwritten by initAttrs when XML attributes are given. A value of 0 or less skips the first
     * clamp in initView.
     */
    private int showLines = DEFAULT_MAX_LINES; // 折叠时展示的行数

    public ExpandTextViewForFreshCommentItem(Context context) {
        super(context);
        this.initView();
    }

    public ExpandTextViewForFreshCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView uses showLines for the first
        // clamp.
        this.initAttrs(attrs);
        this.initView();
    }

    public ExpandTextViewForFreshCommentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttrs(attrs);
        this.initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text_for_fresh_comment, this);
        contentText = findViewById(R.id.contentText);
        // AtUtils's movement method lets clickable spans inside the content react to taps. The
        // three flags below stop the TextView itself from taking focus, clicks or long clicks.
        contentText.setMovementMethod(AtUtils.ClickableMovementMethod.getInstance());
        contentText.setFocusable(false);
        contentText.setClickable(false);
        contentText.setLongClickable(false);
        // showLines comes from XML attributes, or DEFAULT_MAX_LINES with the single-argument
        // constructor.
        if (showLines > 0)
            contentText.setMaxLines(showLines);
        textPlus = findViewById(R.id.textPlus);

        textPlus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The direction comes from the toggle's visible label rather than from isExpand. A
                // label containing both characters of "展开" means the text is collapsed, so it
                // expands. Any other label, such as "收起", collapses the text back to showLines.
                String toogleText = textPlus.getText().toString().trim();
                if (toogleText.contains("展") && toogleText.contains("开")) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    setExpand(true);
                } else {
                    contentText.setMaxLines(showLines);
                    textPlus.setText("展开");
                    setExpand(false);
                }

                // The listener is called after isExpand is updated, so it receives the new state.
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Reads the styleable entry at index 1 as the collapsed line count. Falls back to
            // DEFAULT_MAX_LINES when the attribute is absent.
            showLines = styledAttributes.getInt(1, DEFAULT_MAX_LINES);
        } finally {
            // Returns the TypedArray even if reading throws.
            styledAttributes.recycle();
        }
    }

    public TextView getContentText() {
        return contentText;
    }

    /**
     * 设置TextView的文本内容
     *
     * @param text 文本内容
     */
    public void setText(final CharSequence text, final boolean notHide) {
        // With notHide true, the full text shows and the toggle hides whatever the length.
        // Otherwise, with showLines 3, a five-line text clamps to 3 lines with "展开" shown unless
        // isExpand is set. A two-line text hides the toggle.
        contentText.setText(text);
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs once per setText call. Returning
                // true lets the pending draw go ahead.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if(notHide) {
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setVisibility(View.GONE);
                }else {
                    //如果内容行大于指定的行数就显示，并进行折叠
                    if (contentText.getLineCount() > showLines) {
                        // Reapplies the remembered state, so a view whose isExpand was set before
                        // setText comes back in that state.
                        if (isExpand) {
                            contentText.setMaxLines(Integer.MAX_VALUE);
                            textPlus.setText("收起");
                        } else {
                            contentText.setMaxLines(showLines);
                            textPlus.setText("展开");
                        }
                        textPlus.setVisibility(View.VISIBLE);
                    } else {
                        textPlus.setVisibility(GONE);
                    }
                }
                return true;
            }
        });
    }


    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Only stores the flag. The visible state changes at the next setText pre-draw or toggle
     * click.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * Fired from toggle clicks only, never from setText.
     */
    public interface ExpandStatusListener {
        public void statusChange(boolean isExpand);
    }

    public void setExpandStatusListener(ExpandStatusListener mExpandStatusListener) {
        this.expandStatusListener = mExpandStatusListener;
    }
}
