/*
 * Shows a single comment as one row. setBean stores the Comment, and notifyDataSetChanged replaces
 * the child with a freshly inflated row. Its text is an optional clickable "回复name：" prefix, the
 * emoji-converted content and an "[图片]" marker when an image URL is set. Colors come from the
 * PraiseListView styleable, read in initAttrs by every constructor. Each rebuild recreates the
 * row's CircleMovementMethod and TextView and keeps them in fields, which the
 * MovementCanTranslateInterface methods act on; clicks and long presses go out through the two
 * listener interfaces.
 */
package com.belnevia.wisedu.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.klinker.android.link_builder.LinkBuilder;
import com.belnevia.wisedu.R;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.spannable.CircleMovementMethod;
import com.belnevia.wisedu.spannable.MovementCanTranslateInterface;
import com.belnevia.wisedu.spannable.SpannableClickable;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.LinkAbleUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;

public class CommentView extends LinearLayout implements MovementCanTranslateInterface {

    private LayoutInflater layoutInflater;
    private Comment bean;
    /**
     * Text color of the clickable reply name.
     */
    private int itemColor;
    /**
     * Passed as both arguments of CircleMovementMethod.
     */
    private int itemSelectorColor;
    private CircleMovementMethod mCircleMovementMethod;
    private TextView mCommentTv;

    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick();
    }
    public interface OnItemLongClickListener {
        void onItemLongClick();
    }

    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mOnItemLongClickListener = itemLongClickListener;
    }

    public CommentView(Context context) {
        super(context);
        initAttrs(null);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public void setBean(Comment bean) {
        this.bean = bean;
        // Setting null clears the view, since the rebuild only adds a row for a non-null bean.
        this.notifyDataSetChanged();
    }

    protected void initAttrs(AttributeSet attrs) {

        // Both colors fall back to the praise_item default resources when the attribute is absent;
        // the TypedArray is recycled in finally even if a lookup throws.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = ta.getColor(R.styleable.PraiseListView_praise_item_color,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = ta.getColor(R.styleable.PraiseListView_praise_item_selector,
                    getResources().getColor(R.color.praise_item_selector_default));

        } finally {
            ta.recycle();
        }

    }
    public void notifyDataSetChanged() {
        // All children are removed first, so each call leaves at most one row.
        removeAllViews();
        if (bean != null) {
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT );
            View itemView = getView();
            if(itemView == null){
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            addView(itemView, itemParams);
        }
    }

    private View getView() {
        if (null == layoutInflater) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // Inflated with a null root; notifyDataSetChanged then adds it with MATCH_PARENT width and
        // WRAP_CONTENT height.
        View view = layoutInflater.inflate(R.layout.layout_item_comment_asked_today, null, false);
        mCommentTv = (TextView) view.findViewById(R.id.comment_asked_today);
        //处理点击事件
        mCircleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        //获取用户信息
        String userId = CacheFactory.loadSpCache("user_id", String.class, "");
        if (bean != null) {
            String toReplyId = "";
            String toReplyName = "";
            String toUserRole = "";
            // A reply prefix needs a commentee; when its id equals the cached user_id the name
            // shows as "我", otherwise as its display name.
            if (null != bean.commentee) {
                toReplyId = bean.commentee.id;
                if (userId.equals(toReplyId)) {
                    toReplyName = "我";
                } else {
                    toReplyName = bean.commentee.getDisplayName();
                }
                toUserRole = bean.commentee.userRole;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // An empty name, including a missing commentee, drops the whole prefix. Example:
            // commentee name "A", content "hi" and an image URL give "回复A：hi[图片]", with only "A"
            // clickable.
            if (!TextUtils.isEmpty(toReplyName)) {
                ssb.append("回复");
                //设置spanStr文字点击事件
                ssb.append(setClickableSpan(toReplyName, toReplyId, toUserRole))
                        .append("：");
            }
            String commentContentStr = bean.getContent();
            SpannableString commentContentSpanStr = SpanStringUtils.getEmotionContent(commentContentStr);
            String commentImgStr = "";
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                commentImgStr = "[图片]";
            }
            mCommentTv.setText(ssb.append(commentContentSpanStr).append(commentImgStr));
            //处理链接跳转
            LinkBuilder.on(mCommentTv).addLinks(LinkAbleUtils.getLinks(getContext(), true)).build();
            // Set after LinkBuilder so this movement method is the one left on the TextView.
            mCommentTv.setMovementMethod(mCircleMovementMethod);
            mCommentTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row click fires only when the same movement method reports isPassToTv,
                    // so its state after the touch decides whether a tap reaches
                    // onItemClickListener.
                    if (mCircleMovementMethod.isPassToTv()) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick();
                        }
                    }

                }
            });
            mCommentTv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick();
                    }
                    // Always returns true, so a long press is consumed even with no listener set
                    // and no click follows it.
                    return true;
                }
            });
        }
        return view;
    }

    @NonNull
    private SpannableString setClickableSpan(String strContent, final String id, final String userRole) {
        SpannableString subjectSpanText = new SpannableString(strContent);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the "：" appended right after from joining the span.
        subjectSpanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View v) {

                Goto.gotoHomePage(getContext(), id, userRole);

            }
        }, 0, subjectSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    @Override
    public void setMovementCanTranslate(boolean canTranslate) {
        // Before the first row is built there is no movement method, so the call does nothing;
        // each rebuild creates a new one, so the setting does not carry over to later rows.
        if (mCircleMovementMethod != null) {
            mCircleMovementMethod.setCanTranslate(canTranslate);
        }
    }

    @Override
    public void accordTranslateTvBg() {
        if (mCommentTv != null) {
            // Sets a fully transparent background on the current comment TextView.
            mCommentTv.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
}
