/*
 * Compound text view that collapses long text to showLines lines and shows a "全文" or "收起" toggle
 * only when the text is longer than that. isExpand is shared by the toggle's click handler and
 * setText's one-shot pre-draw check, so a rebound row keeps its expanded state. setText can also
 * prefix an image span before the text.
 */
package com.belnevia.wisedu.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;

public class ExpandCommentView extends LinearLayout {

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    /**
     * Fallback line limit when no attribute or constructor value is given.
     */
    public static final int DEFAULT_MAX_LINES = 5;

    private ExpandStatusListener expandStatusListener;

    /**
     * Survives setText calls; the caller must reset it with setExpand when the view is reused for
     * other text.
     */
    private boolean isExpand;
    private TextView contentText, textPlus;
    private float textSpace;
    /**
     * Set from XML attributes, or DEFAULT_MAX_LINES with the one-argument constructor.
     */
    private int showLines;

    public ExpandCommentView(Context context) {
        super(context);
        // This constructor reads no attributes, so the limit is fixed at DEFAULT_MAX_LINES.
        showLines = DEFAULT_MAX_LINES;
        initView();
    }

    public ExpandCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView applies showLines.
        initAttrs(attrs);
        initView();
    }

    public ExpandCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_magic_text, this);
        contentText = findViewById(R.id.contentText);

        // A limit of 0 or below applies no line cap at inflation.
        if (showLines > 0) {
            contentText.setMaxLines(showLines);
        }

        textPlus = findViewById(R.id.textPlus);

        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direction is chosen from the label text: a label holding both "全" and "文"
                // means the view is collapsed, so the click expands it.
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
                // The listener is told the new state after the label and line limit have changed.
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand());
                }
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandTextView, 0, 0);
        try {
            // Reads by index into the ExpandTextView styleable, so the order of its attributes
            // decides which value is the line count (index 1) and which is the spacing (index 0).
            showLines = typedArray.getInt(1, DEFAULT_MAX_LINES);
            textSpace = UIUtils.sp2px(getContext(), typedArray.getDimension(0, 0));
        } finally {
            typedArray.recycle();
        }
    }

    public void setText(CharSequence text, boolean isShowDing, boolean notHide) {
        // The line count is known only after layout, so the decision waits for the next pre-draw.
        // Removing the listener first makes it run once per setText call.
        contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                // With notHide, all lines are shown and the toggle is hidden regardless of length.
                if (notHide) {
                    // 显示全部，不显示 “全文” 按钮
                    contentText.setMaxLines(Integer.MAX_VALUE);
                    textPlus.setVisibility(GONE);
                } else {
                    // Text at or under the limit hides the toggle. For example, with showLines 5,
                    // a 6-line text shows it and a 5-line text does not.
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
                // Returning true lets the current draw proceed with the new line limit.
                return true;
            }
        });

        // Two spaces are prepended and the image span covers the first one. For example, "hi"
        // becomes "  hi", with the icon at index 0 and a space before the text.
        if (isShowDing){
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("  " + text);
            ImageSpan span = new ImageSpan(UIUtils.getContext(),R.drawable.ding,ImageSpan.ALIGN_BASELINE);
            stringBuilder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(stringBuilder);
        } else {
            contentText.setText(text);
        }
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * Called only from the toggle click, not when setText restores a state.
     */
    public void setExpandStatusListener(ExpandStatusListener expandStatusListener) {
        this.expandStatusListener = expandStatusListener;
    }
}
