/*
 * Renders one LeaveMsg reply as a text row that is rebuilt from scratch on every bind. setBean
 * stores the message and calls notifyDataSetChanged, which removes the old child and adds a row
 * built by getView. getView joins an optional clickable reply-to name with the body, after turning
 * emoji codes into spans, and wires taps and long presses to the listeners. Colors are read once
 * through initAttrs during construction. The translate hooks act on the text view and
 * CircleMovementMethod from the latest rebuild, and do nothing before the first non-null bind.
 */
package com.belnevia.wisedu.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.spannable.CircleMovementMethod;
import com.belnevia.wisedu.spannable.ExpandTextViewForFreshCommentItem;
import com.belnevia.wisedu.spannable.MovementCanTranslateInterface;
import com.belnevia.wisedu.spannable.SpannableClickable;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.SpanStringUtils;

/**
 * Shows one leave-message reply as a single row. It is built like the comment row, but without the
 * expand flag or the image marker.
 */
public class LeaveMsgReplyView extends LinearLayout implements MovementCanTranslateInterface {
    /**
     * Replaced by each getView call; it stays null until a non-null message is bound, which is why
     * the translate hooks check for null.
     */
    private ExpandTextViewForFreshCommentItem mCommentTv;
    private int                    itemColor;
    private int                    itemSelectorColor;
    private CircleMovementMethod   mCircleMovementMethod;
    private LayoutInflater         layoutInflater;

    /**
     * The message that is currently shown; a null value means notifyDataSetChanged leaves the
     * layout empty.
     */
    private LeaveMsg bean;

    private OnItemClickListener     onItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    public LeaveMsgReplyView(Context context) {
        super(context);
        initAttrs(null);
    }

    public LeaveMsgReplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public LeaveMsgReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Rebuilds immediately, so the listeners should already be set; they are read through the
     * fields at event time, so setting them later also works.
     */
    public void setBean(LeaveMsg bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    protected void initAttrs(AttributeSet attributeSet) {
        // itemColor colors the reply-to name and itemSelectorColor is given to
        // CircleMovementMethod; both come from the first two styleable entries or from color
        // resources, and the finally block always recycles the TypedArray.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = typedArray.getColor(0, getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = typedArray.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            typedArray.recycle();
        }
    }

    public void notifyDataSetChanged() {
        // Removing the old row first means each bind shows exactly one row.
        removeAllViews();
        if (bean != null) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = getView();
            if (view == null)
                throw new NullPointerException("listview item layout is null, please check getView()...");
            addView(view, layoutParams);
        }
    }

    private View getView() {
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(getContext());
        // Uses the same row layout as the comment reply view; with a null parent and no attach,
        // the params given in notifyDataSetChanged decide the size.
        View convertView = layoutInflater.inflate(R.layout.layout_item_comment_for_fresh_comment_reply, null, false);

        mCommentTv = (ExpandTextViewForFreshCommentItem) convertView.findViewById(R.id.comment_asked_today);
        mCircleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        // The cached user id, with an empty default, decides whether the commentee is shown by
        // name or as 我.
        String userId = CacheFactory.loadSpCache("user_id", String.class, "");

        if (bean != null) {
            String toReplyId = "";
            String toReplyName = "";
            String toUserRole = "";

            // Without a commentee all three strings stay empty, so the empty-name check below
            // leaves out the prefix. Example: a commentee named "Ann" with a different id gives 回复
            // + Ann + ： followed by the body.
            if (bean.commentee != null) {
                toReplyId = bean.commentee.getId();
                if (userId.equals(toReplyId)) {
                    toReplyName = "我";
                } else {
                    toReplyName = bean.commentee.getDisplayName();
                }
                toUserRole = bean.commentee.userRole;
            }
            SpannableStringBuilder commentSSb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(toReplyName)) {
                commentSSb.append("回复");
                commentSSb.append(setClickableSpan(toReplyName, toReplyId, toUserRole)).append("：");
            }

            // Read straight from the field; this row has no image marker.
            String contentBodyStr = bean.content;
            SpannableString contentStr = SpanStringUtils.getEmotionContent(contentBodyStr);

            commentSSb.append(contentStr);
            mCommentTv.setText(commentSSb, false);
            TextView contentText = mCommentTv.getContentText();
            if (contentText != null) {
                // The movement method handles clicks on the name span, while the plain click
                // listener below handles the rest of the text.
                contentText.setMovementMethod(mCircleMovementMethod);
                contentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the item listener only when isPassToTv() on the movement method
                        // returns true.
                        if (mCircleMovementMethod.isPassToTv()) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick();
                            }
                        }
                    }
                });
                contentText.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnItemLongClickListener != null) {
                            mOnItemLongClickListener.onItemLongClick();
                        }
                        // Returning true consumes the long press whether or not a listener is set.
                        return true;
                    }
                });
            }
        }
        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(String textStr, final String id, final String userRole) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        // Unlike the comment row, every tap on the name goes to Goto.gotoHomePage with the
        // commentee id and role captured when the row was built.
        subjectSpanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                Goto.gotoHomePage(getContext(), id, userRole);
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    @Override
    public void setMovementCanTranslate(boolean mCanTranslate) {
        if (mCircleMovementMethod != null)
            mCircleMovementMethod.setCanTranslate(mCanTranslate);
    }

    @Override
    public void accordTranslateTvBg() {
        // Clears the text view background to fully transparent.
        if (mCommentTv != null)
            mCommentTv.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public interface OnItemLongClickListener {
        void onItemLongClick();
    }

    public interface OnItemClickListener{
        void onItemClick();
    }
}
