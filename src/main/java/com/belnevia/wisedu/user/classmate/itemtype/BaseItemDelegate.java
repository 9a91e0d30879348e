/*
 * Binds one feed post (a FreshItem) into a recycled list row and handles that row's like, reward,
 * comment, reply, delete and image-view actions. A subclass calls convertData for each row; it
 * fills the author header and then lays out either a question post or a normal post, shaped by the
 * isYiban flag and by the tenant's like-button placement. Likes go through LikePresenter, which
 * calls back showLikeState; rewards and comments are requests through ServiceHelper with
 * BaseObserver callbacks; comment deletion and reloads run on a thread pool and return to the main
 * thread. The FreshItem is changed in place (flags, counts, user lists) so a later rebind draws
 * the same state, and its isLiking/isRewarding flags turn away repeat taps while a request is
 * pending.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.comm.publicclazz.UserTag;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.sp.SPCacheUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.widget.utils.permission.PermissionInit;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SendGoldCoinEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.LikeUser;
import com.belnevia.wisedu.campus.mvp.model.bean.RewardUser;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.campus.mvp.model.net.BizProtocol;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.CommonUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.spannable.ActionItem;
import com.belnevia.wisedu.spannable.CommentListView;
import com.belnevia.wisedu.spannable.ExpandTextView;
import com.belnevia.wisedu.spannable.PraiseListView;
import com.belnevia.wisedu.spannable.RewardListView;
import com.belnevia.wisedu.spannable.SnsPopupWindow;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.user.bean.event.QuestionCommentEvent;
import com.belnevia.wisedu.user.bean.event.RefreshRewardNoticeEvent;
import com.belnevia.wisedu.user.like.LikeContract;
import com.belnevia.wisedu.user.like.LikePresenter;
import com.belnevia.wisedu.user.listener.OnClassmateListener;
import com.belnevia.wisedu.user.listener.OnPopDelCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.utils.UserTagUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.TodayCoinToast;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the view side of the like contract, so the toast and alert methods below are how the
 * presenter and the request callbacks report back to the user.
 */
public abstract class BaseItemDelegate implements LikeContract.View {
    /**
     * Copied from the tenant info at construction; it stays null when there is no tenant info.
     */
    protected String likeBtnSpace;
    protected LoginUserInfo userInfo;
    protected BizProtocol bizProtocol;
    protected OnClassmateListener listener;
    /**
     * Created with this delegate as its view, so every like result comes back through
     * showLikeState.
     */
    protected LikePresenter likePresenter;
    /**
     * Activity used for toasts, dialogs, navigation and photo viewing; its isFinishing state gates
     * the delete-confirm dialog.
     */
    protected Activity context;
    /**
     * True only when likeBtnSpace equals "OUTER". In that mode the like, reward and comment
     * buttons sit inline in outer_do_ll instead of behind the user_done popup, and a normal post's
     * time line shows only publishTime.
     */
    protected boolean isOuter;
    /**
     * Set only by the second constructor; when true, convertData shows just the header, text and
     * publishTime, and skips every action and interaction list.
     */
    protected boolean isYiban;

    /**
     * Leaves every field at its default: context, userInfo, the presenter and the protocol stay
     * null and both flags are false.
     */
    public BaseItemDelegate() {
    }

    /**
     * Constructor for the normal feed: the listener receives the "more" button clicks, and isYiban
     * stays false.
     */
    public BaseItemDelegate(Activity context, OnClassmateListener listener) {
        bizProtocol = new BizProtocol();
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        likePresenter = new LikePresenter(this);

        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            likeBtnSpace = tenantInfo.likeBtnSpace;
        }

        this.context = context;
        this.listener = listener;

        // TextUtils.equals accepts null, so when tenant info is missing likeBtnSpace stays null
        // and isOuter is false.
        isOuter = TextUtils.equals(likeBtnSpace, "OUTER");
    }

    /**
     * Constructor for the isYiban mode; listener stays null, which is fine because that mode hides
     * the "more" button.
     */
    public BaseItemDelegate(Activity context, boolean isYiban) {
        bizProtocol = new BizProtocol();
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        likePresenter = new LikePresenter(this);

        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            likeBtnSpace = tenantInfo.likeBtnSpace;
        }

        this.isYiban = isYiban;
        this.context = context;

        isOuter = TextUtils.equals(likeBtnSpace, "OUTER");
    }

    /**
     * Returns without touching the row when the item or its author is null. Otherwise the header
     * is bound in every mode, and the rest depends on isYiban, then on isAskedToday, then on
     * isOuter.
     */
    protected void convertData(ViewHolder holder, final FreshItem item, final int position) {
        if (item == null) {
            return;
        }
        final UserComplete freshItemUser = item.user;
        if (null == freshItemUser) {
            return;
        }
        // Avatar, name with compound drawables, role line and expandable content are bound the
        // same way in every mode.
        holder.loadRoundImage(freshItemUser.getImg(), R.id.user_head_icon, freshItemUser.getUserRole(), freshItemUser.getGender());
        holder.setCompoundDrawables(R.id.user_name, freshItemUser);
        holder.setText(R.id.user_college, freshItemUser.getDisplayRoleInfo());
        holder.setExpandAtText(R.id.user_head_content, item);

        //是否易班跳转过来的动态
        if (isYiban) {
            // This mode hides the "more" button, the interaction bubble, the triangle, the popup
            // trigger and the reward notice, and shows only publishTime; no click listeners are
            // attached.
            holder.setVisible(R.id.relative_class_mate_more, false);
            holder.setText(R.id.user_time, item.publishTime);
            holder.setVisible(R.id.circle_bg, false);
            holder.setVisible(R.id.triangle, false);
            holder.setVisible(R.id.user_done, false);
            holder.setVisible(R.id.first_reward_notice_iv,false);
        } else {
            holder.setVisible(R.id.relative_class_mate_more, true);
            // The avatar mark is shown only for the "MEDIA" user role; both branches set it
            // because the holder may still carry the previous row's state.
            if ("MEDIA".equals(freshItemUser.getUserRole())) {
                holder.setVisible(R.id.user_head_icon_mark, true);
            } else {
                holder.setVisible(R.id.user_head_icon_mark, false);
            }

            // 判读是否挂红点小图标
            ImageView redIcon = holder.getView(R.id.user_red_icon_mark);
            // Reset to GONE first because the row is recycled. A topknot icon takes priority; only
            // without one does UserTagUtil decide the mark from the tags.
            redIcon.setVisibility(View.GONE);
            List<UserTag> userTags = freshItemUser.getTags();
            TopknotVo topknotVo = freshItemUser.getTopknot();
            if (topknotVo != null) {
                redIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayHeadSwear(topknotVo.getIcon(), redIcon);
            } else {
                UserTagUtil.setRedUserTag(redIcon, userTags);
            }
            holder.setUserTags(R.id.user_tags_container, userTags);

            // Avatar and name both open the author's home page, passing the role so the target
            // page can branch on it.
            holder.setOnClickListener(R.id.user_head_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Goto.gotoHomePage(context, freshItemUser.getId(),freshItemUser.getUserRole());
                }
            });

            holder.setOnClickListener(R.id.user_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Goto.gotoHomePage(context, freshItemUser.getId(),freshItemUser.getUserRole());
                }
            });
            if (freshItemUser.isGetNewbieTaskBadge()) {
                holder.setVisible(R.id.common_medal_on, true);
            } else {
                holder.setVisible(R.id.common_medal_on, false);
            }
            //更多
            holder.setOnClickListener(R.id.relative_class_mate_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is null when built through the isYiban constructor. Action code
                    // 100 plus the adapter position lets the host handle the "more" menu.
                    if (listener != null) {
                        listener.onUIAction(100, position);
                    }
                }
            });
            final ExpandTextView user_head_content = (ExpandTextView) holder.getView(R.id.user_head_content);

            // Returning true consumes the long press, so the click listener below (which opens the
            // detail page) does not also fire after the copy popup appears.
            holder.setOnLongClickListener(R.id.user_head_content, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ShowCopyPopUtils.showCopyPopWindow(context,user_head_content,0,null,item.getContent(),null);
                    return true;
                }
            });

            holder.setOnClickListener(R.id.user_head_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Goto.gotoFreshDetailActivity(context, item.freshId);
                }
            });
            // The first-reward notice starts hidden on every bind; it is shown again further down
            // only for the first item in outer mode, until the notice flag is stored.
            final RelativeLayout first_reward_notice_iv= (RelativeLayout) holder.getView(R.id.first_reward_notice_iv);
                first_reward_notice_iv.setVisibility(View.GONE);
                List<Comment> list = item.comments;
                // Question post: the time line carries the answer count, e.g. commentNum 3 gives
                // "3人回答" and commentNum 0 gives an empty suffix. Top posts drop publishTime and
                // show only the circle name plus the count.
                if (item.isAskedToday()) {//疑问动态
                    String commentNumStr;
                    if (item.commentNum == 0) {
                        commentNumStr = "";
                    } else {
                        commentNumStr = item.commentNum + "人回答";
                    }
                    if (item.isTop) {
                        holder.setText(R.id.user_time, item.circleName + " " + commentNumStr);
                    } else {
                        holder.setText(R.id.user_time, item.publishTime + " " + item.circleName + " " + commentNumStr);
                    }

                    // A coin badge replaces the "more" button. Like and reward lists and their
                    // dividers are hidden, and only the comment list stays visible inside the
                    // bubble.
                    holder.setVisible(R.id.rl_fresh_reward_coin, true);
                    holder.setVisible(R.id.relative_class_mate_more, false);
                    holder.setText(R.id.fresh_reward_coin, item.getTodayCoin());

                    holder.setVisible(R.id.user_done, false);
                    holder.setVisible(R.id.outer_do_ll, false);
                    holder.setVisible(R.id.circle_bg, true);
                    holder.setVisible(R.id.triangle, true);
                    holder.setVisible(R.id.praise_line, false);
                    holder.setVisible(R.id.like_list, false);
                    holder.setVisible(R.id.reward_list, false);
                    holder.setVisible(R.id.reward_line, false);
                    holder.setVisible(R.id.commentList, true);
                    holder.setVisible(R.id.comment_line, false);

                    //显示评论列表
                    if (null != list) {
                        //当生成一个疑问动态的时候，如果仅仅只有一条数据则显示一条，如果下次服务器返回的消息列表条数大于1，则要截取不显示。
                        if (list.size() <= 1) {
                            // At most one answer is shown: with 4 comments, subList(0, 1) passes
                            // only the first; with 0 or 1 the list is passed as is.
                            showAskedTodayList(holder, list, R.id.commentList, item);
                        } else {
                            List<Comment> tempList = list.subList(0, 1);
                            if (tempList != null) {
                                showAskedTodayList(holder, tempList, R.id.commentList, item);
                            }
                        }
                    }

                    //隐藏查看所有评论
                    holder.setVisible(R.id.find_all_comment, false);
                } else {
                    //非疑问动态
                    if (item.isTop) {//(置顶)
                        // Time line choice: a top post shows only the circle name; otherwise outer
                        // mode shows only publishTime; otherwise both, separated by a space.
                        holder.setText(R.id.user_time, item.circleName);
                    } else if (isOuter) {
                        holder.setText(R.id.user_time, item.publishTime);
                    } else {
                        holder.setText(R.id.user_time, item.publishTime + " " + item.circleName);
                    }
                    holder.setVisible(R.id.rl_fresh_reward_coin, false);
                    holder.setVisible(R.id.relative_class_mate_more, true);

                    final ImageView user_done = (ImageView) holder.getView(R.id.user_done);
                    final LinearLayout outer_do_ll = (LinearLayout) holder.getView(R.id.outer_do_ll);

                    // Media authors get the two-item popup (like, comment); everyone else gets the
                    // three-item popup, which adds reward.
                    user_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (freshItemUser.isMedia()) {
                                showMediaPopUpWindow(holder, item);
                            } else {
                                showPopUpWindow(holder, item);
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.praise_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            like(holder, item);
                        }
                    });
                    holder.setOnClickListener(R.id.reward_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //点赞打赏的小提示
                            if (!SPCacheUtil.getBoolean("is_first_reward_notice_showed", false)) {
                                // The first reward tap permanently marks the notice as seen. The
                                // refresh event is posted here only when the post is already
                                // rewarded, because in the other case reward() posts it once the
                                // request finishes.
                                SPCacheUtil.putBoolean("is_first_reward_notice_showed", true);
                                if (item.isReward) {
                                    EventBus.getDefault().post(new RefreshRewardNoticeEvent());
                                }
                            }

                            // A post that is already rewarded gets a warning instead of a second
                            // reward request.
                            if (!item.isReward) {
                                reward(holder, item);
                            } else {
                                alertWarn(R.string.fresh_already_rewarded_notice);
                            }
                        }
                    });
                    holder.setOnClickListener(R.id.comment_ll, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            comment(holder, item);
                        }
                    });
                    // Outer mode hides the popup trigger and shows inline buttons; the reward
                    // button is left out for media authors.
                    if (isOuter) {
                        user_done.setVisibility(View.GONE);
                        if (freshItemUser.isMedia()) {
                            holder.setVisible(R.id.reward_ll, false);
                        } else {
                            holder.setVisible(R.id.reward_ll, true);
                        }
                        outer_do_ll.setVisibility(View.VISIBLE);
                        // The animated notice appears only on the item flagged as first and only
                        // until the preference is set by the first reward tap.
                        if(item.isFirstItem()){
                            if(!SPCacheUtil.getBoolean("is_first_reward_notice_showed",false)){
                                startRewardNoticeAnim(holder);
                                first_reward_notice_iv.setVisibility(View.VISIBLE);
                            }else {
                                first_reward_notice_iv.setVisibility(View.GONE);
                            }
                        }else {
                            first_reward_notice_iv.setVisibility(View.GONE);
                        }
                    } else {
                        first_reward_notice_iv.setVisibility(View.GONE);
                        user_done.setVisibility(View.VISIBLE);
                        outer_do_ll.setVisibility(View.GONE);
                    }


                    // Sets the like button's colour and label from item.isLike(); refreshReward
                    // does the same for the reward button further down.
                    refreshPraise(holder, item);

                    List<LikeUser> likeUsers = item.likeUsers;
                    // The list text is always set, but the list and its divider become visible
                    // only when likeUsers is non-empty.
                    holder.setText(R.id.like_list, likeUsers, item.likeNum);
                    if (!ListUtils.isEmpty(likeUsers)) {
                        holder.setVisible(R.id.like_list, true);
                        holder.setVisible(R.id.praise_line, true);
                    } else {
                        holder.setVisible(R.id.praise_line, false);
                        holder.setVisible(R.id.like_list, false);
                    }

                    //自媒体不显示打赏
                    if (freshItemUser.isMedia()) {
                        // Media posts never show the reward list, whatever rewardUsers holds.
                        holder.setVisible(R.id.reward_list, false);
                        holder.setVisible(R.id.reward_line, false);
                    } else {
                        refreshReward(holder, item);

                        List<RewardUser> rewardUsers = item.rewardUsers;
                        holder.setRewardText(R.id.reward_list, rewardUsers, item.rewardNum);
                        if (!ListUtils.isEmpty(rewardUsers)) {
                            holder.setVisible(R.id.reward_list, true);
                            holder.setVisible(R.id.reward_line, true);
                        } else {
                            holder.setVisible(R.id.reward_list, false);
                            holder.setVisible(R.id.reward_line, false);
                        }
                    }

                    //显示评论列表
                    if (ListUtils.isEmpty(list)) {
                        // The comment list and its divider show only when the post carries at
                        // least one comment.
                        holder.setVisible(R.id.commentList, false);
                        holder.setVisible(R.id.comment_line, false);
                    } else {
                        holder.setVisible(R.id.commentList, true);
                        holder.setVisible(R.id.comment_line, true);
                    }

                    if (item.commentNum == 0 && item.likeNum == 0 && item.rewardNum == 0) {
                        // The bubble background and its pointer triangle are hidden only when
                        // comments, likes and rewards are all zero; any nonzero count shows them.
                        holder.setVisible(R.id.circle_bg, false);
                        holder.setVisible(R.id.triangle, false);
                    } else {
                        holder.setVisible(R.id.circle_bg, true);
                        holder.setVisible(R.id.triangle, true);
                    }

                    //显示评论列表
                    showReplyList(holder, list, R.id.commentList, item);

                    //显示查看所有评论
                    operateAllComment(item, holder);
                    // Both the "view all comments" link and the content tap open the same detail
                    // page for this post.
                    holder.setOnClickListener(R.id.find_all_comment, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Goto.gotoFreshDetailActivity(context, item.freshId);
                        }
                    });
                }
                //计算用户名的最大宽度
                int nameTvMaxWidth;
                // Name width is the screen width minus fixed space for the other header views. For
                // example, at density 3 on a 1080px screen, a normal post with the newbie badge
                // gets 1080 - 414 - 93 = 573px, and a question post reserves 72px more than a
                // normal one.
                if (item.isAskedToday()) {
                    nameTvMaxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(162);
                } else {
                    nameTvMaxWidth = UIUtils.getScreenWidth() - UIUtils.dip2px(138);
                }

                if (freshItemUser.isGetNewbieTaskBadge()) {
                    nameTvMaxWidth -= UIUtils.dip2px(31);
                }
                if (!ListUtils.isEmpty(userTags)) {
                    // The break makes the 70dp deduction happen once, however many tags fall in
                    // the "职务" category.
                    for (UserTag tag : userTags) {
                        if (TextUtils.equals("职务", tag.tagCategoryName)) {
                            nameTvMaxWidth -= UIUtils.dip2px(70);
                            break;
                        }
                    }
                }
                ((TextView) holder.getView(R.id.user_name)).setMaxWidth(nameTvMaxWidth);
        }
    }

    /**
     * Clears any running view animations first, because a recycled row may still be animating. The
     * left, middle and right pieces pulse in scale, and all four pieces bob up 4dp. Each cycle
     * takes 1 second and repeats in reverse without end.
     */
    private void startRewardNoticeAnim(ViewHolder holder) {
        View reward_notice_left_iv=holder.getView(R.id.reward_notice_left_iv);
        View reward_notice_middle_iv=holder.getView(R.id.reward_notice_middle_iv);
        View reward_notice_right_iv=holder.getView(R.id.reward_notice_right_iv);
        View reward_notice_bottom_iv=holder.getView(R.id.reward_notice_bottom_iv);
        reward_notice_left_iv.clearAnimation();
        reward_notice_middle_iv.clearAnimation();
        reward_notice_right_iv.clearAnimation();
        reward_notice_bottom_iv.clearAnimation();
        TranslateAnimation reward_bottom_Anim = new TranslateAnimation(0, 0, 0, -UIUtils.dip2px(4));
        reward_bottom_Anim.setDuration(1000);
        reward_bottom_Anim.setRepeatCount(Animation.INFINITE);
        reward_bottom_Anim.setRepeatMode(Animation.REVERSE);

        TranslateAnimation reward_left_Anim = new TranslateAnimation(0, 0, 0, -UIUtils.dip2px(4));
        reward_left_Anim.setDuration(1000);
        reward_left_Anim.setRepeatCount(Animation.INFINITE);
        reward_left_Anim.setRepeatMode(Animation.REVERSE);

        TranslateAnimation reward_middle_Anim = new TranslateAnimation(0, 0, 0, -UIUtils.dip2px(4));
        reward_middle_Anim.setDuration(1000);
        reward_middle_Anim.setRepeatCount(Animation.INFINITE);
        reward_middle_Anim.setRepeatMode(Animation.REVERSE);

        TranslateAnimation reward_right_Anim = new TranslateAnimation(0, 0, 0, -UIUtils.dip2px(4));
        reward_right_Anim.setDuration(1000);
        reward_right_Anim.setRepeatCount(Animation.INFINITE);
        reward_right_Anim.setRepeatMode(Animation.REVERSE);

        // Scale runs as property animators (AnimatorSet) while the bob runs as a view
        // TranslateAnimation on the same views; the two systems run side by side without replacing
        // each other.
        AnimatorSet reward_left_animSet=setMultiAnim(reward_notice_left_iv);
        AnimatorSet reward_middle_animSet=setMultiAnim(reward_notice_middle_iv);
        AnimatorSet reward_right_animSet=setMultiAnim(reward_notice_right_iv);
        reward_left_animSet.start();
        reward_middle_animSet.start();
        reward_right_animSet.start();

        reward_notice_bottom_iv.startAnimation(reward_bottom_Anim);
        reward_notice_left_iv.startAnimation(reward_left_Anim);
        reward_notice_middle_iv.startAnimation(reward_middle_Anim);
        reward_notice_right_iv.startAnimation(reward_right_Anim);
    }

    //设置动画属性
    public AnimatorSet setMultiAnim(View view) {
        // Builds but does not start the set; the caller starts it. scaleX and scaleY each go from
        // 0 to 1 and back, forever, together under one anticipate-overshoot interpolator, so each
        // piece grows and shrinks in step on both axes.
        AnimatorSet animatorSetRight = new AnimatorSet();
        ObjectAnimator rightAnimPartTwo = ObjectAnimator.ofFloat(view, "scaleX",
                    new float[]{0,1});
        rightAnimPartTwo.setDuration(1000);
        rightAnimPartTwo.setRepeatCount(Animation.INFINITE);
        rightAnimPartTwo.setRepeatMode(Animation.REVERSE);

        ObjectAnimator rightAnimPartThree= ObjectAnimator.ofFloat(view, "scaleY",
                    new float[]{0,1});
        rightAnimPartThree.setDuration(1000);
        rightAnimPartThree.setRepeatCount(Animation.INFINITE);
        rightAnimPartThree.setRepeatMode(Animation.REVERSE);

        animatorSetRight.setInterpolator(new AnticipateOvershootInterpolator());
        animatorSetRight.play(rightAnimPartTwo).with(rightAnimPartThree);
        return animatorSetRight;
    }

    /**
     * 打赏
     *
     * @param holder
     * @param item
     */
    private void reward(final ViewHolder holder, final FreshItem item) {
        // isRewarding is set before the request and cleared on both success and error, so a second
        // tap while a request is pending only shows the "too frequent" toast.
        if (item == null) {
            return;
        }
        if (item.isRewarding()) {
            Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
        } else {
            item.setRewarding(true);

            UserApi userApi = ServiceHelper.getInstance().getService(UserApi.class);
            HashMap<String, String> params = new HashMap<>(1);
            params.put("id", item.freshId);
            params.put("rewardType", "FRESH");

            ServiceHelper.getInstance().makeRequest(userApi.reward(params), new BaseObserver<Object>() {
                @Override
                public void onNextDo(Object o) {

                    // The success toast names the author by alias or name when the author is
                    // present; otherwise it passes null.
                    if (item.user != null) {
                        alertSuccess(CommonUtils.getRewardToastStr(item.user.getAliasThenName()));
                    } else {
                        alertSuccess(CommonUtils.getRewardToastStr(null));
                    }

                    item.setRewarding(false);
                    // Local state is updated so the row redraws at once without a reload:
                    // rewardNum 2 becomes 3, the button turns to "已赏", and the current user is put
                    // at the head of the reward list.
                    item.isReward = true;
                    item.rewardNum++;

                    refreshReward(holder, item);
                    addReward(holder, item, R.id.reward_list);

                    ShenCeHelper.track(ShenCeEvent.SEND_GOLDCOIN.getActionName(), new SendGoldCoinEventProperty("新鲜事").toJsonObject());

                    // 刷新打赏小提醒
                    EventBus.getDefault().post(new RefreshRewardNoticeEvent());
                }

                @Override
                public void onError(Throwable t) {
                    // A "2202,fresh_not_exist" error message gets its own warning, shown on the
                    // top activity when there is one; any other error goes through getApiErrorMsg.
                    // The notice event is posted on both outcomes.
                    if (t != null && "2202,fresh_not_exist".equals(t.getMessage())) {
                        Activity topActivity = PermissionInit.getTopActivity();
                        if (topActivity != null) {
                            CpdailyToast.warnToast(topActivity, "新鲜事不存在");
                        }
                    } else {
                        alertWarn(getApiErrorMsg(t));
                    }
                    item.setRewarding(false);

                    // 刷新打赏小提醒
                    EventBus.getDefault().post(new RefreshRewardNoticeEvent());
                }
            });
        }
    }

    /**
     * The link shows only above five comments: 6 gives a visible "查看全部评论 (6)", and 5 hides it. The
     * text is set in both cases, so it is current whenever the link is shown again.
     */
    private void operateAllComment(FreshItem item, ViewHolder holder) {
        if (item.commentNum > 5) {
            holder.setVisible(R.id.find_all_comment, true);
        } else {
            holder.setVisible(R.id.find_all_comment, false);
        }
        holder.setText(R.id.find_all_comment, "查看全部评论 (" + item.commentNum + ")");
    }

    /**
     * 当生成一个疑问动态的时候，如果仅仅只有一条数据则显示一条，如果下次服务器返回的消息列表条数大于1，则要截取不显示。
     *
     * @param holder
     * @param list
     * @param commentListId
     * @param freshItem
     */
    protected void showAskedTodayList(final ViewHolder holder,
                                      final List<Comment> list, final int commentListId, final FreshItem freshItem) {
        // The question layout binds only the long-press copy action; tapping an answer does
        // nothing here, unlike showReplyList.
        final CommentListView commentListView = holder.getView(commentListId);
        commentListView.setDatas(list, freshItem.isAskedToday());
        commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position, View rootView, CommentListView commentListView) {
                // Reads freshItem.comments at press time, not the bound list. For the question
                // layout the bound list is the first element of that same list, so position 0
                // matches.
                List<Comment> newList = freshItem.comments;
                if (!ListUtils.isEmpty(newList)) {
                    final Comment comment = newList.get(position);
                    if (comment != null) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        String contentBodyStr = comment.getContent();
                        SpannableString content = SpanStringUtils
                                .getEmotionContent(contentBodyStr);
                        builder.append(content);
                        // Image comments get "[图片]" appended so the copied text notes that an
                        // image was attached.
                        if (!TextUtils.isEmpty(comment.imgUrl)) {
                            builder.append("[图片]");
                        }
                        ShowCopyPopUtils.showCopyPopWindow(context, rootView, 1, commentListView, builder.toString(), null);

                    }
                }
            }
        });
    }


    protected void showReplyList(final ViewHolder holder,
                                 final List<Comment> list, final int commentListId,
                                 final FreshItem freshItem) {
        // Binds the comments and two actions. A tap decides between replying to a comment and
        // viewing its image; a long press offers copy, plus delete when permitted.
        final CommentListView commentListView = holder.getView(commentListId);
        commentListView.setDatas(list, freshItem.isAskedToday());
        commentListView.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<Comment> newList = freshItem.comments;
                if (!ListUtils.isEmpty(newList)) {
                    UserComplete freshItemUser = freshItem.user;
                    Comment comment = newList.get(position);
                    UserSimple commenter = comment.commenter;
                    // Does nothing when the comment has no commenter or the post has no author.
                    if (comment != null && commenter != null) {
                        if (freshItemUser != null) {
                            String userId = "";
                            if (userInfo != null) {
                                userId = userInfo.id;
                            }
                            // A comment is the user's own when its commenter id matches the login
                            // user, or when a media post's author comments on their own post. An
                            // own comment with an image opens only the view-image sheet; an own
                            // text comment does nothing on tap.
                            if (TextUtils.equals(userId, commenter.id)
                                    || ((freshItemUser.isMedia()) && TextUtils.equals(commenter.getId(), freshItemUser.getId()))) {
                                if (!TextUtils.isEmpty(comment.imgUrl)) {
                                    //自己的图片评论只能查看大图
                                    showDelDialog(comment);
                                }
                            } else {
                                //回复别人的评论
                                showReplyDialog(holder, comment, freshItem, R.id.commentList);
                            }
                        }
                    }
                }
            }
        });
        commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final int position, View rootView, CommentListView commentListView) {
                List<Comment> newList = freshItem.comments;
                if (!ListUtils.isEmpty(newList)) {
                    final Comment comment = newList.get(position);
                    if (comment != null) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        String contentBodyStr = comment.getContent();
                        SpannableString content = SpanStringUtils
                                .getEmotionContent(contentBodyStr);
                        builder.append(content);
                        if (!TextUtils.isEmpty(comment.imgUrl)) {
                            builder.append("[图片]");
                        }
                        String userId = "";
                        if (null != userInfo) {
                            userId = userInfo.id;
                        }
                        UserComplete freshItemUser = freshItem.user;
                        if (freshItemUser != null) {
                            // Delete is offered when the current user is a media manager for the
                            // post's author, wrote the post, or wrote the comment; otherwise the
                            // popup offers copy only.
                            if (SystemManager.getInstance().isMediaManager(freshItemUser.getId())
                                    || TextUtils.equals(userId, freshItemUser.getId())
                                    || (comment.commenter != null && TextUtils.equals(userId,comment.commenter.getId()))) {
                                ShowCopyPopUtils.showCopyPopWindow(context, rootView, 1, commentListView, builder.toString(), new OnPopDelCommentListener() {
                                    @Override
                                    public void onDel() {
                                        //删除我和校官的评论
                                        showDelCommentDialog(holder, comment, freshItem, commentListId);
                                    }
                                });
                            } else {
                                ShowCopyPopUtils.showCopyPopWindow(context, rootView, 1, commentListView, builder.toString(), null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * DialogUtils may return null, and then nothing is shown. Confirming dismisses the dialog
     * before starting the delete, and the dialog is shown only while the activity is not
     * finishing.
     */
    private void showDelCommentDialog(final ViewHolder holder, final Comment comment, final FreshItem freshItem, final int commentListId) {
        final Dialog dialog = DialogUtils.getCenterDialog(context, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = dialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);
            TextView cancel = dialog.findViewById(R.id.confirm_cancel);
            TextView go = dialog.findViewById(R.id.confirm_go);
            go.getPaint().setFakeBoldText(true);

            cancel.setText(UIUtils.getString(R.string.maker_cancel));
            go.setText(UIUtils.getString(R.string.maker_sure));

            message.setText(UIUtils.getString(R.string.classmate_del_this_comment));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    delComment(holder, comment, freshItem, commentListId);
                }
            });

            if (!context.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * 弹出一个查看大图的选项框
     */
    protected void showDelDialog(final Comment comment) {
        // The sheet is built on the foreground activity, while the photo viewer is opened from
        // this delegate's context with the single image URL at index 0.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
        actionSheetDialog.addSheetItem("查看大图", null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        List<String> urlList = new ArrayList<String>();
                        urlList.add(comment.imgUrl);
                        PhotoActivity.openPhotoAlbum(context, urlList, null, 0);
                    }
                });
        actionSheetDialog.show();
    }

    /**
     * Text-only comments go straight to the reply input; image comments first get a sheet to
     * choose between replying and viewing the image.
     */
    protected void showReplyDialog(ViewHolder holder, Comment comment, FreshItem freshItem, int commentListId) {
        if (TextUtils.isEmpty(comment.imgUrl)) {
            reply(holder, freshItem, comment, commentListId);
        } else {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(BaseActivity.getForegroundActivity()).builder();
            actionSheetDialog.addSheetItem("回复", null,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            reply(holder, freshItem, comment, commentListId);
                        }
                    });
            actionSheetDialog.addSheetItem("查看大图", null,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            List<String> urlList = new ArrayList<String>();
                            urlList.add(comment.imgUrl);
                            PhotoActivity.openPhotoAlbum(context, urlList, null, 0);
                        }
                    });
            actionSheetDialog.show();
        }
    }

    /**
     * 弹出点赞、打赏、评论菜单
     *
     * @param holder
     * @param freshItem
     */
    protected void showPopUpWindow(final ViewHolder holder, final FreshItem freshItem) {
        // The popup's items are ordered like, reward, comment (indices 0 to 2); titles 0 and 1 are
        // set from the item's state before the popup is shown, and clicks are dispatched by the
        // same indices.
        final View viewById = holder.getView(R.id.user_done);
        final SnsPopupWindow snsPopupWindow = new SnsPopupWindow(context, freshItem.isReward);
        if (freshItem.isLike()) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        if (freshItem.isReward) {
            snsPopupWindow.getmActionItems().get(1).mTitle = "已赏";
        } else {
            snsPopupWindow.getmActionItems().get(1).mTitle = "今币打赏";
        }
        snsPopupWindow.update();
        snsPopupWindow.showPopupWindow(viewById);
        //回调
        snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem actionitem, int position) {
                if (position == 0) {
                    //喜欢
                    like(holder, freshItem);
                } else if (position == 1) {
                    //打赏
                    if (!freshItem.isReward) {
                        reward(holder, freshItem);
                    } else {
                        alertWarn(R.string.fresh_already_rewarded_notice);
                    }
                } else if (position == 2) {
                    comment(holder, freshItem);
                }
            }
        });
    }

    /**
     * 弹出自媒体的点赞、评论菜单
     *
     * @param holder
     * @param freshItem
     */
    protected void showMediaPopUpWindow(final ViewHolder holder, final FreshItem freshItem) {

        final View viewById = holder.getView(R.id.user_done);
        // The media popup has two items: index 0 is like and index 1 is comment.
        final SnsPopupWindow snsPopupWindow = new SnsPopupWindow(context, true, 0);
        if (freshItem.isLike) {
            snsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            snsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        snsPopupWindow.update();
        snsPopupWindow.showExpandPopupWindow(viewById);

        //回调
        snsPopupWindow.setmItemClickListener(new SnsPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ActionItem actionitem, int position) {
                if (position == 0) {
                    //喜欢
                    like(holder, freshItem);
                } else if (position == 1) {
                    comment(holder, freshItem);
                }
            }
        });
    }

    // 喜欢
    protected void like(ViewHolder holder, final FreshItem item) {
        // Shares the isLiking guard pattern with reward(). The action is "UNDO" when the post is
        // already liked and "DO" otherwise; the presenter's answer arrives in showLikeState, which
        // clears isLiking.
        if (item == null) {
            return;
        }
        if (item.isLiking()) {
            Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
        } else {
            // 设置正在点赞
            item.setLiking(true);

            String action = item.isLike ? "UNDO" : "DO";
            likePresenter.doLike(action, holder, item, item.freshId);
        }
    }

    // 评论
    protected void comment(ViewHolder holder, FreshItem freshItem) {
        // Comment and reply both open the same input; they differ only in whether a target comment
        // is passed.
        showCommentInput(freshItem, null);
    }

    // 回复
    protected void reply(ViewHolder holder, FreshItem freshItem, Comment reply, int commentViewId) {
        showCommentInput(freshItem, reply);
    }

    /**
     * The comment input at the bottom. A comment posts to /v3/fresh/comment, a reply to /v3/comment/reply
     * (CpdailyProtocol's comment routes: POST, signed in); the posted comment reaches the row's list through
     * QuestionCommentEvent, its result (the coins it earned) the circle's onCommentSucess.
     */
    private void showCommentInput(final FreshItem freshItem, final Comment reply) {
        // The input dialog stays open until a send succeeds: dismiss is called only in onNextDo,
        // so after an error the typed text is still there.
        DialogUtils.showCommentInput(context, reply, new DialogUtils.OnCommentSendListener() {
            @Override
            public void onSend(final Dialog dialog, final String content) {
                // Every request sends freshId and content; only a reply adds commentId, and the
                // same reply check picks the endpoint.
                HashMap<String, String> params = new HashMap<>();
                params.put("freshId", freshItem.freshId);
                params.put("content", content);
                UserApi userApi = ServiceHelper.getInstance().getService(UserApi.class);
                if (reply != null) {
                    params.put("commentId", reply.id);
                }
                ServiceHelper.getInstance().makeRequest(reply == null ? userApi.commentFresh(params) : userApi.replyComment(params),
                        new BaseObserver<PublishResult>() {
                            @Override
                            public void onNextDo(PublishResult result) {
                                dialog.dismiss();
                                // Builds the new comment locally from the returned id and the
                                // login user's profile, so listeners can insert it without
                                // reloading; commentee is the author of the comment being replied
                                // to, or null for a top-level comment.
                                Comment comment = new Comment();
                                comment.id = result == null ? null : result.getId();
                                comment.content = content;
                                comment.commenter = new UserSimple();
                                if (userInfo != null) {
                                    comment.commenter.id = userInfo.id;
                                    comment.commenter.name = userInfo.name;
                                    comment.commenter.alias = userInfo.alias;
                                    comment.commenter.img = userInfo.img;
                                    comment.commenter.userRole = userInfo.userRole;
                                }
                                comment.commentee = reply == null ? null : reply.commenter;
                                // The event carries the post id so whichever screen holds this
                                // post can find it and add the comment.
                                EventBus.getDefault().post(new QuestionCommentEvent(freshItem.freshId, comment, false));
                                if (result != null) {
                                    EventBus.getDefault().post(result);   // the circle shows the coins it earned
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Runs the base error handling first, then reports the API error
                                // through this delegate's alert methods.
                                super.onError(t);
                                alertApiErrorMsg(BaseItemDelegate.this, t);
                            }
                        });
            }
        });
    }

    @Override
    public void showLikeState(boolean isLike, PublishResult result, ViewHolder holder, Object obj) {
        // Ignores the callback unless obj is a FreshItem; isLiking is cleared even when the like
        // did not succeed.
        FreshItem item = null;
        if (obj instanceof FreshItem) {
            item = (FreshItem) obj;
        }
        if (item == null) {
            return;
        }


        item.setLiking(false);
        if (isLike) {
            // With isLike true, this flips the flag: a post with isLike false becomes liked, and
            // one with isLike true becomes unliked.
            item.isLike = (isLike != item.isLike);

            // A coin toast appears only when the result reports a nonzero score.
            if (result != null && result.getScore() != 0) {
                TodayCoinToast.showToast(context, result.getScore(), UIUtils.getString(R.string.do_like_gold));
            }

            refreshPraise(holder, item);

            // Count and list follow the new state: likeNum 4 becomes 5 with the current user added
            // first, or 3 with the user removed.
            if (item.isLike()) {
                // 添加点赞
                item.likeNum++;
                addPraise(holder, item, R.id.like_list);
            } else {
                // 去除点赞
                item.likeNum--;
                removePraise(holder, item, R.id.like_list);
            }
        }
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int resId) {

    }

    @Override
    public void alertSuccess(String msg) {
        CpdailyToast.infoToast(context, msg);
    }

    @Override
    public void alertSuccess(int resId) {

    }

    @Override
    public void alertWarn(String msg) {
        CpdailyToast.warnToast(context, msg);
    }

    /**
     * Resolves the resource through the context so the warning uses the same toast as the string
     * variant.
     */
    @Override
    public void alertWarn(int resId) {
        CpdailyToast.warnToast(context, context.getString(resId));
    }

    // 刷新点赞状态
    protected void refreshPraise(ViewHolder holder, FreshItem item) {
        // Liked shows the highlight colour #52C7CA with "已赞"; not liked shows grey #cccccc with
        // "赞".
        ImageView praise_iv = holder.getView(R.id.praise_iv);
        final TextView praise_tv = holder.getView(R.id.praise_tv);
        if (item.isLike()) {
            praise_iv.setColorFilter(Color.parseColor("#52C7CA"));
            praise_tv.setTextColor(Color.parseColor("#52C7CA"));
            praise_tv.setText("已赞");
        } else {
            praise_iv.setColorFilter(Color.parseColor("#cccccc"));
            praise_tv.setTextColor(Color.parseColor("#cccccc"));
            praise_tv.setText("赞");
        }
    }

    // 刷新打赏状态
    protected void refreshReward(ViewHolder holder, FreshItem item) {
        // Same colour scheme as refreshPraise, with "已赏" for rewarded and "今币打赏" for not yet
        // rewarded.
        ImageView reward_iv = holder.getView(R.id.reward_iv);
        final TextView reward_tv = holder.getView(R.id.reward_tv);
        if (item.isReward) {
            reward_iv.setColorFilter(Color.parseColor("#52C7CA"));
            reward_tv.setTextColor(Color.parseColor("#52C7CA"));
            reward_tv.setText("已赏");
        } else {
            reward_iv.setColorFilter(Color.parseColor("#cccccc"));
            reward_tv.setTextColor(Color.parseColor("#cccccc"));
            reward_tv.setText("今币打赏");
        }
    }

    /**
     * 添加打赏人员
     *
     * @param holder
     * @param item
     */
    protected void addReward(ViewHolder holder, FreshItem item, int likeViewId) {
        // The new entry is built from the login user's profile.
        RewardUser rewardUser = new RewardUser();
        rewardUser.setId(userInfo.id);
        rewardUser.setName(userInfo.name);
        rewardUser.setImg(userInfo.img);
        rewardUser.setBackgroundImg(userInfo.backgroundImg);
        rewardUser.setGender(userInfo.gender);
        rewardUser.setUserRole(userInfo.userRole);

        List<RewardUser> rewardUsers = item.rewardUsers;
        RewardListView rewardListView = holder.getView(likeViewId);
        if (ListUtils.isEmpty(rewardUsers)) {
            rewardUsers = new ArrayList<>();
        }
        // Inserted at index 0 so the newest rewarder shows first; a null or empty list is replaced
        // by a new one and written back to the item, so the next bind sees it too.
        rewardUsers.add(0, rewardUser);
        item.rewardUsers = rewardUsers;
        rewardListView.setDatas(rewardUsers, item.rewardNum);
        if (!ListUtils.isEmpty(rewardUsers)) {
            rewardListView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
        }
    }

    /**
     * 添加点赞人员
     * 单条列表添加喜欢人员没有必要刷新整个页面
     * 列表中 添加本条条目人员（位置为： 点赞人员列表 第一个人)
     *
     * @param holder
     * @param item
     */
    protected void addPraise(ViewHolder holder, FreshItem item, int likeViewId) {

        // The new entry is built from the login user's profile, in the same way as addReward.
        LikeUser likeUser = new LikeUser();
        likeUser.id = userInfo.id;
        likeUser.name = userInfo.name;
        likeUser.img = userInfo.img;
        likeUser.backgroundImg = userInfo.backgroundImg;
        likeUser.gender = userInfo.gender;
        likeUser.userRole = userInfo.userRole;

        List<LikeUser> likeUserList = item.likeUsers;
        PraiseListView praiseListView = holder.getView(likeViewId);
        if (ListUtils.isEmpty(likeUserList)) {
            likeUserList = new ArrayList<>();
        }
        // Inserted at index 0 and written back to item.likeUsers; the list view receives likeNum,
        // which showLikeState has already incremented.
        likeUserList.add(0, likeUser);
        item.likeUsers = likeUserList;
        praiseListView.setDatas(likeUserList, item.likeNum);
        if (!ListUtils.isEmpty(likeUserList)) {
            praiseListView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
            holder.setVisible(R.id.praise_line, true);
        }
    }

    /**
     * 去除点赞人员
     *
     * @param holder
     * @param item
     */
    protected void removePraise(ViewHolder holder, FreshItem item, int likeViewId) {
        List<LikeUser> likeUserList = item.likeUsers;
        PraiseListView praiseListView = holder.getView(likeViewId);
        if (!ListUtils.isEmpty(likeUserList)) {
            // Removes the first entry whose id matches the login user; the immediate break matters
            // because removing inside a for-each and then continuing the loop would throw
            // ConcurrentModificationException.
            for (LikeUser user : likeUserList) {
                if (userInfo.id.equals(user.id)) {
                    likeUserList.remove(user);
                    break;
                }
            }
            praiseListView.setDatas(likeUserList, item.likeNum);
            // When the last liker is removed, the list and divider are hidden; the triangle is
            // hidden only if there are also no comments and no rewards.
            if (ListUtils.isEmpty(likeUserList)) {
                holder.setVisible(R.id.praise_line, false);
                holder.setVisible(R.id.like_list, false);
                //如果没有留言和打赏
                if (item.commentNum == 0 && item.rewardNum == 0) {
                    holder.setVisible(R.id.triangle, false);
                }
            }
        } else {
            praiseListView.setVisibility(View.GONE);
        }

    }

    // 评论删除
    protected void delComment(final ViewHolder holder, final Comment comment, final FreshItem freshItem, final int commentViewId) {
        // The delete call blocks, so it runs on the long pool. Success is recognised when the
        // returned string contains the comment's id; the count then drops and the list is fetched
        // again.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                String delId = bizProtocol.deleteComment(comment.id);
                if (!TextUtils.isEmpty(delId) && delId.contains(comment.id)) {
                    freshItem.commentNum--;
                    getNewCommentList(holder, freshItem, commentViewId);
                }
            }
        });


    }

    // 获取最新的评论
    protected void getNewCommentList(final ViewHolder holder, final FreshItem freshItem, final int commentViewId) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                // Fetched on the pool thread; the view changes are posted to the main thread,
                // because Android views may only be touched there.
                final List<Comment> newCommentList = bizProtocol.getCommentListNew(freshItem.freshId);
                UIUtils.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        final CommentListView commentListVew = holder.getView(commentViewId);
                        // A non-empty result replaces the item's comments and shows the list,
                        // divider, bubble and triangle.
                        if (!ListUtils.isEmpty(newCommentList)) {
                            freshItem.comments = newCommentList;
                            commentListVew.setDatas(newCommentList, freshItem.isAskedToday());
                            commentListVew.setVisibility(View.VISIBLE);
                            holder.setVisible(R.id.comment_line, true);
                            holder.setVisible(R.id.triangle, true);
                            holder.setVisible(R.id.comment_line, true);
                            holder.setVisible(R.id.circle_bg, true);
                        } else {
                            // An empty or null result clears comments and sets commentNum to 0;
                            // the triangle is hidden only when there are also no likes and no
                            // rewards.
                            freshItem.comments = null;
                            freshItem.commentNum = 0;
                            commentListVew.setDatas(newCommentList, freshItem.isAskedToday());
                            commentListVew.setVisibility(View.GONE);
                            holder.setVisible(R.id.comment_line, false);
                            if (freshItem.likeNum == 0 && freshItem.rewardNum == 0) {
                                holder.setVisible(R.id.triangle, false);
                            }
                        }
                        // Recomputed from the updated commentNum, so dropping from 6 comments to 5
                        // hides the "view all" link.
                        operateAllComment(freshItem, holder);
                    }
                });
            }
        });
    }
}
