/*
 * Wraps one inflated row and caches its child views by id, so a view that is found is searched for
 * only once per holder. The setters go through getView and most return this, so binding code can
 * chain calls. The rest fill app-specific views (liker and reward lists, reply views, user badges,
 * tags and images) through the app's helpers and image loaders.
 */
package com.belnevia.wisedu.widget.recyclerview.base;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.ui.view.widget.ninegridlayout.NineGridLayoutImpl;
import com.module.basis.util.ui.TextItem;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.LikeUser;
import com.belnevia.wisedu.campus.mvp.model.bean.RewardUser;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.AtUtils;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.spannable.ExpandTextView;
import com.belnevia.wisedu.spannable.PraiseListView;
import com.belnevia.wisedu.spannable.RewardListView;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.utils.UserTagUtil;
import com.belnevia.wisedu.user.widget.CommentViewForFreshCommentReply;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder for one row; child views are looked up once by id and kept.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;
    /**
     * Used to load animators, build tag views and start pages from the click lambdas.
     */
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the parent only supplies layout params; RecyclerView
        // attaches the row itself and fails if it already has a parent.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id not in the layout gives null; the null is stored, but get returns null again, so
        // the search is repeated on each call and the caller receives null.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the real check happens at the caller's assignment, so asking for the
        // wrong view type throws ClassCastException there.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        tv.setTextColor(textColor);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackground(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Like setVisible, but a hidden view keeps its space.
     */
    public ViewHolder setInVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /**
     * Plays the animator resource on the view.
     */
    public void animation(int viewId, int animatorRes) {
        // Loads a new Animator on each call; calling again while one runs starts a second
        // animation on the same view.
        Animator animator = AnimatorInflater.loadAnimator(mContext, animatorRes);
        animator.setTarget(getView(viewId));
        animator.start();
    }

    /**
     * Loads any image uri the image loader knows, "drawable://id" included.
     */
    public ViewHolder loadImage(String uri, int viewId) {
        // Uses the image loader singleton directly, which must be initialised before the first
        // call.
        ImageLoader.getInstance().displayImage(uri, (ImageView) getView(viewId));
        return this;
    }

    public void displayImage(String url, int viewId) {
        ImageLoaderUtil.displayCommonImg(url, (ImageView) getView(viewId), 0);
    }

    public void loadConsultImage(String url, int viewId) {
        ImageLoaderUtil.displayRecImg(url, (ImageView) getView(viewId), 0);
    }

    /**
     * A user's round avatar; the role picks its default picture.
     */
    public void loadRoundImage(String url, int viewId, String userRole, String gender) {
        ImageLoaderUtil.displayAvatar(url, (ImageView) getView(viewId), userRole);
    }

    /**
     * A post's text with its @mentions, topics and emotions; the mentions are clickable, a tap elsewhere reaches the row.
     */
    public ViewHolder setAtText(int viewId, FreshItem item) {
        TextView tv = getView(viewId);
        tv.setText(AtUtils.getAtContent(item));
        tv.setMovementMethod(AtUtils.ClickableMovementMethod.getInstance());
        // These three come after setMovementMethod, which can turn focusable and clickable back
        // on; with them off the TextView stops taking taps outside a link, and those reach the
        // row.
        tv.setFocusable(false);
        tv.setClickable(false);
        tv.setLongClickable(false);
        return this;
    }

    public ViewHolder setExpandAtText(int viewId, FreshItem item) {
        ExpandTextView tv = getView(viewId);
        tv.setText(AtUtils.getAtContent(item), false);
        return this;
    }

    public ViewHolder setExpandAtText(int viewId, String text) {
        ExpandTextView tv = getView(viewId);
        tv.setText(SpanStringUtils.getEmotionContent(text), false);
        return this;
    }

    public ViewHolder setSpannableText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(SpanStringUtils.getEmotionContent(text));
        return this;
    }

    /**
     * The title turns grey once the item with this id has been read (InfoSpUtil keeps the read flags).
     */
    public ViewHolder setTextAndColor(String readId, int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        // Example: with no stored flag for readId, getBoolean returns its default false and the
        // title is #333333; once the flag is true it is #999999.
        tv.setTextColor(Color.parseColor(InfoSpUtil.getBoolean(readId, false) ? "#999999" : "#333333"));
        return this;
    }

    /**
     * Coloured segments, one per item, in one text.
     */
    public ViewHolder setCommentText(int viewId, List<TextItem> items) {
        // items must not be null. Example: "Ann" in red then ": hi" in grey give spans 0 to 3 and
        // 3 to 7.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (TextItem item : items) {
            // start is taken before each append, so each span covers exactly that item's text; a
            // null text appends nothing and gives an empty span.
            int start = sb.length();
            sb.append(item.getText() == null ? "" : item.getText());
            // EXCLUSIVE_EXCLUSIVE keeps a span from growing over text inserted later at its edges.
            sb.setSpan(new ForegroundColorSpan(item.getColor()), start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView tv = getView(viewId);
        tv.setText(sb);
        return this;
    }

    public ViewHolder setUserTags(int viewId, List<UserTag> userTags) {
        UserTagUtil.setUserTags(mContext, (LinearLayout) getView(viewId), userTags);
        return this;
    }

    /**
     * The follow button is hidden on the signed-in user's own row.
     */
    public ViewHolder setFollowVisible(int viewId, boolean focused, String userId) {
        TextView follow = getView(viewId);
        String myId = CacheFactory.loadSpCache("user_id", String.class, "");
        // A null userId makes equals false, so that row shows the button.
        if (myId.equals(userId)) {
            follow.setVisibility(View.GONE);
            return this;
        }
        follow.setVisibility(View.VISIBLE);
        // Selected marks the followed state for any state-based drawable or colour on the button,
        // and the label is set to match.
        follow.setSelected(focused);
        follow.setText(focused ? "已关注" : "+ 关注");
        return this;
    }

    public ViewHolder setConsultMedal(int viewId, boolean hasMedal) {
        // Only shows or hides the view; false removes it from the layout with GONE.
        return setVisible(viewId, hasMedal);
    }

    /**
     * The user's name with a badge after it: the school-number badge for a media account, else the gender's.
     */
    public ViewHolder setCompoundDrawables(int viewId, UserComplete user) {
        TextView tv = getView(viewId);
        tv.setText(user.getDisplayName());
        int badge;
        // The role is checked before the gender, so a media account gets the school-number badge
        // whatever its gender. Any gender other than FEMALE, null included, gets the male badge;
        // comparing from the literal makes a null role or gender simply no match.
        if ("MEDIA".equalsIgnoreCase(user.getUserRole())) {
            badge = R.drawable.school_number_icon_3x;
        } else if ("FEMALE".equalsIgnoreCase(user.getGender())) {
            badge = R.drawable.female_icon_3x;
        } else {
            badge = R.drawable.male_icon_3x;
        }
        Drawable drawable = UIUtils.getDrawable(badge);
        // setCompoundDrawables does not size the drawable, so its bounds are set to its minimum
        // size first; with empty bounds it would not be seen.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    public ViewHolder loadNineGridView(List<String> urls, int viewId, boolean isYiban) {
        NineGridLayoutImpl gridView = getView(viewId);
        gridView.setYiban(isYiban);
        gridView.setUrlList(urls);
        return this;
    }

    /**
     * The likers' names; a tap on one opens that user's home page.
     */
    public ViewHolder setText(int viewId, List<LikeUser> likeUsers, int likeNum) {
        final PraiseListView praiseListView = getView(viewId);
        // A null list becomes an empty one, so setDatas and the click lambda always get a list,
        // and the lambda captures this bind's list.
        final List<LikeUser> users = likeUsers == null ? new ArrayList<LikeUser>() : likeUsers;
        praiseListView.setDatas(users, likeNum);
        praiseListView.setOnItemClickListener(position -> {
            // The clicked position indexes the same list that was given to setDatas.
            LikeUser user = users.get(position);
            Goto.gotoHomePage(mContext, user.id, user.userRole);
        });
        return this;
    }

    /**
     * As setText for likers, but a tap opens the liker's expand page.
     */
    public ViewHolder setExpandText(int viewId, List<LikeUser> likeUsers, int likeNum) {
        final PraiseListView praiseListView = getView(viewId);
        final List<LikeUser> users = likeUsers == null ? new ArrayList<LikeUser>() : likeUsers;
        praiseListView.setDatas(users, likeNum);
        praiseListView.setOnItemClickListener(position -> JumpUtils.jump2ExpandHisPage(mContext, users.get(position).id, 2));
        return this;
    }

    public ViewHolder setRewardText(int viewId, List<RewardUser> rewardUsers, int rewardNum) {
        final RewardListView rewardListView = getView(viewId);
        // Null is handled as for the liker lists; a tap opens the home page by id only, with no
        // role.
        final List<RewardUser> users = rewardUsers == null ? new ArrayList<RewardUser>() : rewardUsers;
        rewardListView.setDatas(users, rewardNum);
        rewardListView.setOnItemClickListener(position -> Goto.gotoHomePage(mContext, users.get(position).getId()));
        return this;
    }

    public ViewHolder getReplyTextForFreshComment(int viewId, Comment comment, boolean isExpand) {
        CommentViewForFreshCommentReply commentView = getView(viewId);
        // The custom view builds the whole reply from the comment; isExpand is passed on
        // unchanged.
        commentView.setBean(comment, isExpand);
        return this;
    }
}
