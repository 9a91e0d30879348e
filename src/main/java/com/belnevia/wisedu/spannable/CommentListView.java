/*
 * A LinearLayout that draws a list of Comment beans by discarding and re-inflating every child on
 * each data change, with no recycling. The default mode builds one text line per comment:
 * clickable commenter and reply-target names, emoji-converted content and auto-detected links. The
 * asked-today mode inflates answer cards with avatar, name and either a reward or a like state,
 * and may append an answer-prompt view. Both modes create a fresh CircleMovementMethod per
 * rebuild. Its isPassToTv result decides whether a tap on the text reaches the item listeners or
 * stays with a span.
 */
package com.belnevia.wisedu.spannable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.klinker.android.link_builder.LinkBuilder;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.LinkAbleUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.widget.CommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentListView extends LinearLayout implements MovementCanTranslateInterface {
    private List<Comment>  mDatas;
    private LayoutInflater layoutInflater;
    /**
     * Both colors are read in initAttrs. itemColor tints the name spans, and itemSelectorColor is
     * passed as both CircleMovementMethod arguments.
     */
    private int            itemColor;
    private int            itemSelectorColor;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;
    /**
     * Replaced on every non-empty rebuild, and the shared click listeners query whichever instance
     * is current. It stays null until the first rebuild, so setMovementCanTranslate is a no-op
     * before that.
     */
    private CircleMovementMethod mCircleMovementMethod;

    /**
     * Set to true only by the one-argument setDatas and never cleared here. Once set, later
     * rebuilds and span clicks keep using alias names and the expand page.
     */
    private boolean isExpand;
    private boolean isAskedToday;

    /**
     * This constructor skips initAttrs, so both colors keep their int default of 0, which is fully
     * transparent.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public List<Comment> getDatas() {
        return mDatas;
    }

    /**
     * A null list becomes empty before storing. In asked-today mode an empty list still shows the
     * prompt view, while the other mode shows nothing.
     */
    public void setDatas(List<Comment> datas, boolean isAskedToday) {
        this.isAskedToday = isAskedToday;
        if (datas == null) {
            datas = new ArrayList<>();
        }
        mDatas = datas;
        if (isAskedToday) {
            notifyDataSetChangedForAskedToday();
        } else {
            notifyDataSetChanged();
        }
    }

    public void setDatas(List<Comment> datas) {
        // Set before the rebuild so getView already reads the expand-mode names and span targets.
        isExpand = true;
        if (datas == null) {
            datas = new ArrayList<>();
        }
        mDatas = datas;
        notifyDataSetChanged();
    }

    protected void initAttrs(AttributeSet attrs) {
        TypedArray type = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.PraiseListView, 0, 0);
        try {
            // Indices 0 and 1 are positions within the PraiseListView styleable array. The color
            // resources are fallbacks when an attribute is absent. Recycling in finally returns
            // the TypedArray even if a read throws.
            itemColor = type.getColor(0,
                    getResources().getColor(R.color.praise_item_default));
            itemSelectorColor = type.getColor(1, getResources().getColor(R.color.praise_item_selector_default));
        } finally {
            type.recycle();
        }
    }

    public void notifyDataSetChangedForAskedToday() {
        removeAllViews();
        //布局参数
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mCircleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        // With no data, the only child is the prompt view at index 0.
        if (ListUtils.isEmpty(mDatas)) {
            View commentView = getDefaultView();
            addView(commentView, 0, layoutParams);
        } else {
            for (int i = 0; i < mDatas.size(); i++) {
                final int position = i;
                View commentView = getAskedTodayView(position);
                if (commentView == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                addView(commentView, position, layoutParams);
            }

            // Only the first comment decides whether the prompt is appended. With three comments
            // whose first is not asked-today, the prompt goes in at index 3 after all cards. If
            // the first is null or asked-today, no prompt is added.
            Comment bean = mDatas.get(0);
            if (bean != null) {
                if (!bean.isAskedToday()) {
                    View commentView = getDefaultView();
                    addView(commentView, mDatas.size(), layoutParams);
                }
            }
        }
    }

    private View getDefaultView() {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        return layoutInflater.inflate(R.layout.layout_answer_question_item, null, false);
    }

    private View getAskedTodayView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // A null parent means the layout params come from the later addView call.
        final View convertView = layoutInflater.inflate(R.layout.layout_best_answer_item, null, false);
        ImageView userIcon = (ImageView) convertView.findViewById(R.id.best_answer_user_icon);
        ImageView bestAnswerbg = (ImageView) convertView.findViewById(R.id.best_answer_bg);
        TextView userName = (TextView) convertView.findViewById(R.id.best_answer_user_name);
        TextView rewardCoin = (TextView) convertView.findViewById(R.id.best_answer_reward_coin);
        LinearLayout praiseLinear = (LinearLayout) convertView.findViewById(R.id.best_answer_praise_ll);
        ImageView praiseImg = (ImageView) convertView.findViewById(R.id.praise_iv_best_answer);
        TextView praiseTv = (TextView) convertView.findViewById(R.id.praise_tv_best_answer);
        CommentView commentView = (CommentView) convertView.findViewById(R.id.best_answer_content);
        //获取当前的comment bean,在这里是用来判断是否是自己点击过赞
        Comment bean = mDatas.get(position);
        if (bean != null) {
            final UserSimple commenter = bean.commenter;
            if (commenter != null) {
                ImageLoaderUtil.displayAvatar(commenter.getImg(), userIcon, commenter.userRole);
                // The current user is taken from SystemManager here, while getView compares
                // against the cached user_id.
                if (TextUtils.equals(SystemManager.getInstance().getUserId(), commenter.id)) {
                    userName.setText("我");
                } else {
                    userName.setText(commenter.getDisplayName());
                }

                // An asked-today answer shows the reward text and background and hides the like
                // row. Any other answer shows the like row, tinted and labelled by isLiked, with
                // the like count appended.
                if (bean.isAskedToday()) {
                    rewardCoin.setVisibility(View.VISIBLE);
                    praiseLinear.setVisibility(View.GONE);
                    rewardCoin.setText(String.format(UIUtils.getString(R.string.get_how_much), bean.getRewardCoin()));
                    bestAnswerbg.setVisibility(VISIBLE);
                } else {
                    rewardCoin.setVisibility(View.GONE);
                    praiseLinear.setVisibility(View.VISIBLE);
                    bestAnswerbg.setVisibility(GONE);
                    if (bean.isLiked) {
                        praiseImg.setColorFilter(Color.parseColor("#52C7CA"));
                        praiseTv.setTextColor(Color.parseColor("#52C7CA"));
                        praiseTv.setText("已赞  " + bean.likeNum);
                    } else {
                        praiseImg.setColorFilter(Color.parseColor("#cccccc"));
                        praiseTv.setTextColor(Color.parseColor("#cccccc"));
                        praiseTv.setText("赞  " + bean.likeNum);
                    }
                }

                // Avatar and name both open the commenter's home page. They are wired only when a
                // commenter exists, so cards without one have no click targets.
                userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Goto.gotoHomePage(getContext(), commenter.id, commenter.userRole);
                    }
                });

                userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Goto.gotoHomePage(getContext(), commenter.id, commenter.userRole);
                    }
                });
            }

            //设置具体的回答内容
            commentView.setBean(bean);
        }

        return convertView;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        // For a null or empty list the view stays empty and the previous movement method is kept.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        //布局参数
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mCircleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            View commentView = getView(position);
            if (commentView == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Inserting at the loop index keeps child order identical to mDatas order.
            addView(commentView, position, layoutParams);
        }
    }

    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        final View convertView = layoutInflater.inflate(R.layout.item_comment, null, false);
        final TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);

        // A missing user_id defaults to an empty string, so the equals checks below have a
        // non-null receiver.
        final String userId = CacheFactory.loadSpCache("user_id", String.class, "");

        //获取当前的comment bean,在这里是用来判断是否是自己发表的评论
        final Comment bean = mDatas.get(position);
        if (bean != null) {
            String id = "";
            String name = "";
            String userRole = "";
            if (bean.commenter != null) {
                id = bean.commenter.getId();
                if (userId.equals(id)) {
                    name = "我";
                } else {
                    // In expand mode other users are shown by alias rather than display name, and
                    // the alias may be null, which the check below covers.
                    if (isExpand) {
                        name = bean.commenter.alias;
                    } else {
                        name = bean.commenter.getDisplayName();
                    }
                }
                userRole = bean.commenter.userRole;
            }

            String toReplyId = "";
            String toReplyName = "";
            String toUserRole = "";
            if (bean.commentee != null) {
                toReplyId = bean.commentee.getId();
                if (userId.equals(toReplyId)) {
                    toReplyName = "我";
                } else {
                    toReplyName = bean.commentee.getDisplayName();
                }
                toUserRole = bean.commentee.userRole;
            }


            // For commenter A replying to B with content "hi" and an image, this builds "A 回复 B:
            // hi[图片]", with A and B as separate clickable spans.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // A null name is replaced because a SpannableString cannot be built from null.
            if (name == null) {
                name = "";
            }
            stringBuilder.append(setClickableSpan(name, id, userRole));

            if (!TextUtils.isEmpty(toReplyName)) {
                stringBuilder.append(" 回复 ");
                stringBuilder.append(setClickableSpan(toReplyName, toReplyId, toUserRole));
            }

            stringBuilder.append(": ");

            String contentBodyStr = bean.getContent();
            SpannableString content = SpanStringUtils.getEmotionContent(contentBodyStr);
            stringBuilder.append(content);
            if (!TextUtils.isEmpty(bean.imgUrl)){
                stringBuilder.append("[图片]");
            }

            commentTv.setText(stringBuilder);
            // Link spans are added after setText so they sit alongside the name spans. The
            // movement method is set afterwards so taps are routed to both kinds.
            LinkBuilder.on(commentTv).addLinks(LinkAbleUtils.getLinks(getContext(), true)).build();
            commentTv.setMovementMethod(mCircleMovementMethod);

            commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item click fires only when the movement method reports that the touch
                    // did not land on a span, so tapping a name does not also trigger the item.
                    if (mCircleMovementMethod.isPassToTv() && onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            commentTv.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (mCircleMovementMethod.isPassToTv()) {
                        if (onItemLongClickListener != null) {
                            onItemLongClickListener.onItemLongClick(position, commentTv, CommentListView.this);
                        }
                        // Returning true consumes the long press even with no listener. Returning
                        // false, when the press was on a span, lets the press propagate.
                        return true;
                    }
                    return false;
                }
            });
        }

        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(String textStr, final String id, final String userRole) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        // isExpand is read when the span is tapped, not when it is built. Expand mode opens the
        // expand page with the id and the constant 2. Otherwise it opens the home page with the
        // role.
        subjectSpanText.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (isExpand) {
                    JumpUtils.jump2ExpandHisPage(getContext(), id, 2);
                } else {
                    Goto.gotoHomePage(getContext(), id, userRole);
                }
            }
        }, 0, subjectSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view, CommentListView mCommentListView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public void setMovementCanTranslate(boolean canTranslate) {
        if (mCircleMovementMethod != null) {
            mCircleMovementMethod.setCanTranslate(canTranslate);
        }
    }

    @Override
    public void accordTranslateTvBg() {

    }
}
