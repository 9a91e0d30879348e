/*
 * Expandable text view like ExpandCommentView, but its text view uses a clickable-span movement
 * method. setText shows the text and, on the next pre-draw, decides from the line count whether to
 * collapse it to showLines lines and show the "全文"/"收起" toggle. isExpand links the toggle's click
 * handler with that check, so the expanded state carries across setText calls.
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

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.utils.AtUtils;

public class ExpandTextView extends LinearLayout {

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    /**
     * Line limit used when no attribute supplies one.
     */
    public static final int DEFAULT_MAX_LINES = 5;

    private ExpandStatusListener expandStatusListener;

    /**
     * Persists across setText calls; reset it with setExpand when showing unrelated text.
     */
    private boolean isExpand;
    private TextView contentText, textPlus;
    private float textSpace;
    private int showLines;

    public ExpandTextView(Context context) {
        super(context);
        // No attributes here, so the limit is fixed at DEFAULT_MAX_LINES.
        showLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // showLines must be read before initView applies it.
        initAttrs(attrs);
        initView();
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = findViewById(R.id.contentText);
        // Lets clickable spans inside the text, such as links built by AtUtils, respond to taps.
        contentText.setMovementMethod(AtUtils.ClickableMovementMethod.getInstance());
        // setMovementMethod can switch focusable and clickable on, so they are turned off after
        // it. Taps then reach the spans but not the text view as a whole.
        contentText.setFocusable(false);
        contentText.setClickable(false);
        contentText.setLongClickable(false);

        // A non-positive limit leaves the text uncapped at inflation.
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }

        textPlus = findViewById(R.id.textPlus);

        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label containing both "全" and "文" marks the collapsed state, so the click
                // expands; any other label collapses.
                String text = textPlus.getText().toString().trim();
                if (text.contains("全") && text.contains("文")) {
                    // Expand
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setText("收起");
                    setExpand(true);
                } else {
                    // Collapse
                    contentText.setMaxLines(showLines);
                    textPlus.setText("全文");
                    setExpand(false);
                }
                // Notified after the state change, with the new value.
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Indices follow the attribute order in the ExpandTextView styleable: 1 is the line
            // count and 0 is the spacing.
            showLines = typedArray.getInt(1, DEFAULT_MAX_LINES);
            textSpace = UIUtils.sp2px(getContext(), typedArray.getDimension(0, 0));
        } finally {
            typedArray.recycle();
        }
    }

    public void setText(CharSequence text, boolean notHide) {
        // The text is set before the listener is added; the check still runs after the next
        // layout, when the line count is known.
        contentText.setText(text);

        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // One-shot: the listener removes itself so each setText gets exactly one check.
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                if (notHide) {
                    // 显示全部，不显示 “全文” 按钮
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setVisibility(GONE);
                } else {
                    // The toggle appears only past the limit. With showLines 5, 6 lines collapse
                    // to 5 with "全文", or stay full with "收起" if isExpand is set.
                    if (contentText.getLineCount() > showLines) {
                        // 伸展不折叠
                        if (isExpand) {
                            contentText.setMaxLines(Integer.MAX_VALUE);
                            textPlus.setText("收起");
                        } else {
                            // 折叠
                            contentText.setMaxLines(showLines);
                            textPlus.setText("全文");
                        }
                        textPlus.setVisibility(VISIBLE);
                    } else {
                        textPlus.setVisibility(GONE);
                    }
                }
                // True lets this frame draw with the limit just applied.
                return true;
            }
        });
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Affects the view only at the next setText check; it does not change the current line limit
     * or label.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }

}
