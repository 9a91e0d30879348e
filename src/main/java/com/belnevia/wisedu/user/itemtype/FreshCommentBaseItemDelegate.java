/*
 * Renders and handles the shared parts of a comment row under a fresh item: the like control, the
 * best-answer chooser for today's questions, and long-press copy or delete popups. A subclass or
 * caller first supplies the post through setItem (and setImprint for the imprint variant), then
 * calls convertData while binding each row. Likes go out through a LikePresenter, which reports
 * back through the LikeContract.View callbacks here, and showLikeState then updates the row. Both
 * a confirmed like and a chosen best answer post a QuestionCommentEvent on the default EventBus.
 * Delete requests are handed to the OnReplyCommentListener rather than performed here.
 */
package com.belnevia.wisedu.user.itemtype;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SelectBestAnswerEventProperty;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeEvent;
import com.belnevia.wisedu.campus.mvp.base.track.shence.ShenCeHelper;
import com.belnevia.wisedu.campus.mvp.base.track.shence.SimpleClickEventProperty;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.campus.mvp.model.bean.XGTag;
import com.belnevia.wisedu.plus.api.UserApi;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.user.bean.event.QuestionCommentEvent;
import com.belnevia.wisedu.user.like.LikeContract;
import com.belnevia.wisedu.user.like.LikePresenter;
import com.belnevia.wisedu.user.listener.OnPopDelCommentListener;
import com.belnevia.wisedu.user.listener.OnReplyCommentListener;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.user.widget.CommentViewForFreshCommentReply;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.TodayCoinToast;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, so showLikeState and the alert methods are invoked by
 * LikePresenter after a like request finishes.
 */
public class FreshCommentBaseItemDelegate implements LikeContract.View {

    /**
     * Read only by expandOnLongClick, which does nothing while this is null.
     */
    protected Imprint imprint;
    /**
     * The post whose comments are bound; convertData and setBestQuestion return early while it is
     * null, so setItem must come before binding.
     */
    protected FreshItem item;
    protected Activity context;
    /**
     * Written by convertData from the post author's user type and read later by
     * onLongClickContent, so it reflects the last row bound.
     */
    protected boolean isMeida;
    protected OnReplyCommentListener listener;
    protected LikePresenter likePresenter;
    protected boolean isExpand;

    /**
     * Leaves context, listener and likePresenter null; anything created this way needs them set
     * before liking, dialogs or popups are used.
     */
    public FreshCommentBaseItemDelegate() {

    }

    public FreshCommentBaseItemDelegate(Activity context, OnReplyCommentListener listener) {
        this.context = context;
        this.listener = listener;
        // The presenter keeps this object as its view, which is how showLikeState gets called
        // back.
        likePresenter = new LikePresenter(this);
    }

    public FreshCommentBaseItemDelegate(Activity context,
            OnReplyCommentListener listener, boolean isExpand) {
        this.context = context;
        this.listener = listener;
        likePresenter = new LikePresenter(this);
        this.isExpand = isExpand;
    }

    /**
     * Returns without touching the row when there is no item or the item has no author, so a
     * recycled row keeps its previous best-answer area state in that case.
     */
    protected void convertData(final ViewHolder holder, final Comment comment, UserSimple commenter) {
        if (item == null) {
            return;
        }
        UserComplete userComplete = item.getUser();
        if (userComplete == null) {
            return;
        }
        // Stays false for any user type other than exactly "MEDIA", since TextUtils.equals is
        // case-sensitive.
        isMeida = TextUtils.equals(userComplete.getUserType(), "MEDIA");
        // The like and best-answer controls exist only for today's questions; every other item
        // hides the whole block.
        if (item.isAskedToday()) {
            holder.setVisible(R.id.comment_choose_best_answer, true);
            final ImageView praiseImg = holder.getView(R.id.praise_iv_best_answer);
            final TextView praiseTv = holder.getView(R.id.praise_tv_best_answer);
            // Colors and label depend only on isLiked, and likeNum is appended after two spaces,
            // for example "赞  3".
            if (comment.isLiked) {
                praiseImg.setColorFilter(Color.parseColor("#52C7CA"));
                praiseTv.setTextColor(Color.parseColor("#52C7CA"));
                praiseTv.setText("已赞  " + comment.likeNum);
            } else {
                praiseImg.setColorFilter(Color.parseColor("#cccccc"));
                praiseTv.setTextColor(Color.parseColor("#cccccc"));
                praiseTv.setText("赞  " + comment.likeNum);
            }

            // The chooser shows only when all three hold: the viewer asked the question, no best
            // answer is set yet, and the viewer did not write this comment. For instance an asker
            // viewing someone else's reply before choosing sees it, but not on their own reply.
            if (TextUtils.equals(userComplete.getId(), SystemManager.getInstance().getUserId())) {
                if (item.isSetBestQuestion()) {
                    holder.setVisible(R.id.choose_best_answer, false);
                } else {
                    if (TextUtils
                            .equals(SystemManager.getInstance().getUserId(), commenter.id)) {
                        holder.setVisible(R.id.choose_best_answer, false);
                    } else {
                        holder.setVisible(R.id.choose_best_answer, true);
                    }
                }
            } else {
                holder.setVisible(R.id.choose_best_answer, false);
            }

            // Both the icon and the text only like; a comment already liked ignores taps, so these
            // clicks never request an undo.
            holder.setOnClickListener(R.id.praise_iv_best_answer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!comment.isLiked) {
                        like(holder, comment);
                    }
                }
            });

            holder.setOnClickListener(R.id.praise_tv_best_answer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!comment.isLiked) {
                        like(holder, comment);
                    }
                }
            });

            // Goes through a confirmation dialog rather than calling setBestQuestion directly.
            holder.setOnClickListener(R.id.choose_best_answer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog(comment);
                }
            });
        } else {
            holder.setVisible(R.id.comment_choose_best_answer, false);
        }
    }

    @Override
    public void toast(String msg) {

    }

    @Override
    public void toast(int msgResId) {

    }

    @Override
    public void alertSuccess(String msg) {
        // Shown through the app's toast widget, which is why these callbacks need a non-null
        // context.
        CpdailyToast.infoToast(context, msg);
    }

    @Override
    public void alertSuccess(int msgResId) {
        CpdailyToast.infoToast(context, context.getString(msgResId));
    }

    @Override
    public void alertWarn(String msg) {
        CpdailyToast.warnToast(context, msg);
    }

    @Override
    public void alertWarn(int msgResId) {
        CpdailyToast.warnToast(context, context.getString(msgResId));
    }

    /**
     * isLiking acts as an in-flight guard: a second tap before showLikeState clears it only shows
     * the "too frequent" message. A null comment is ignored.
     */
    protected void like(final ViewHolder holder, Comment comment) {
        if (comment != null) {
            if (comment.isLiking()) {
                Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            } else {
                comment.setLiking(true);
                // From the click handlers in convertData isLiked is false, so the action sent is
                // "DO".
                String action = comment.isLiked ? "UNDO" : "DO";
                likePresenter.doLike(action, holder, comment, comment.id);
                // Tracks the click right after the request is started, whether or not the request
                // later succeeds.
                ShenCeHelper.track(ShenCeEvent.SIMPLE_CLICK.getActionName(),
                        new SimpleClickEventProperty("点赞今日问回答").toJsonObject());
            }
        }
    }

    /**
     * The row and comment come back from the presenter; a non-Comment object is ignored.
     */
    @Override
    public void showLikeState(boolean isLike, PublishResult publishResult, ViewHolder holder,
            Object obj) {
        Comment comment = null;
        if (obj instanceof Comment) {
            comment = (Comment) obj;
        }
        if (comment != null) {
            // Cleared for every outcome, so the next tap can send a new request even after a
            // failure.
            comment.setLiking(false);
            if (isLike) {
                // Assigns the opposite of the current flag; with isLiked false and isLike true it
                // becomes true, and then likeNum 3 becomes 4 and the label reads "已赞  4".
                comment.isLiked = (isLike != comment.isLiked);
                // Coins are shown only when the server returns a non-zero score.
                if (publishResult != null && publishResult.getScore() != 0) {
                    TodayCoinToast.showToast(context, publishResult.getScore(),
                            UIUtils.getString(R.string.do_like_gold));
                }
                comment.likeNum += 1;
                final ImageView praiseImg = holder.getView(R.id.praise_iv_best_answer);
                final TextView praiseTv = holder.getView(R.id.praise_tv_best_answer);
                if (comment.isLiked) {
                    praiseImg.setColorFilter(Color.parseColor("#52C7CA"));
                    praiseTv.setTextColor(Color.parseColor("#52C7CA"));
                    praiseTv.setText("已赞  " + comment.likeNum);
                } else {
                    praiseImg.setColorFilter(Color.parseColor("#cccccc"));
                    praiseTv.setTextColor(Color.parseColor("#cccccc"));
                    praiseTv.setText("赞  " + comment.likeNum);
                }

                // Lets other screens holding the same comment refresh its like state.
                QuestionCommentEvent event = new QuestionCommentEvent(item.freshId, comment, false);
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * 设置最佳回答
     *
     * @param comment
     */
    protected void setBestQuestion(final Comment comment) {
        // Sends the post id and this comment's id; nothing changes locally until the request
        // succeeds.
        if (item == null) {
            return;
        }

        UserApi userApi = ServiceHelper.getInstance().getService(UserApi.class);
        Map<String, String> questionMap = new HashMap<>();
        questionMap.put("id", item.freshId);
        questionMap.put("commentId", comment.id);
        ServiceHelper.getInstance().makeRequest(userApi.setBestQuestion(questionMap),
                new BaseObserver<Object>() {
                    // Failures leave the item and comment unchanged, so the chooser stays visible.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNextDo(Object o) {
                        // Copies the post's reward onto the chosen comment and marks the item, so
                        // the next convertData hides the chooser on every row of this post.
                        comment.setRewardCoin(item.getRewardCoin());
                        item.setSetBestQuestion(true);
                        QuestionCommentEvent event = new QuestionCommentEvent(item.freshId, comment, false);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Runs only from the chooser in convertData, so item is already known to be non-null here.
     */
    private void confirmDialog(final Comment comment) {
        AlertDialog notifyDialog = new AlertDialog(context);
        notifyDialog.builder();
        notifyDialog
                .setTitle(UIUtils.getString(R.string.sure_set_best_question));
        notifyDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracked property is the post's comment count converted to text.
                ShenCeHelper.track(ShenCeEvent.SELECT_BEST_ANSWER.getActionName(),
                    new SelectBestAnswerEventProperty(item.commentNum + "").toJsonObject());
                setBestQuestion(comment);
            }
        });
        notifyDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Not cancelable, so the user must press one of the two buttons to leave.
        notifyDialog.setCancelable(false);
        notifyDialog.show();
    }

    /**
     * 评论列表，二级评论可以长按
     *
     * @param holder
     * @param comment
     * @param type
     */
    protected void expandOnLongClick(ViewHolder holder, final Comment comment, int postionHolder, int postionMineHolder, int type) {
        // Without the imprint there is no owner to compare against, so no popup appears.
        if(imprint == null){
            return;
        }
        boolean isAdmin = false;
        // A reviewer is recognized from the cached tag list stored as JSON under "xg_tag"; with no
        // cached text the viewer is not treated as one.
        String data = CacheFactory.loadSpCache("xg_tag", String.class, "");
        if (!TextUtils.isEmpty(data)) {
            List<XGTag> tagList = JSON.parseArray(data, XGTag.class);
            if (!ListUtils.isEmpty(tagList)) {
                for (XGTag xgtag : tagList) {
                    // The loop keeps going after a match; any tag in the group "WISEDU_REVIEWER"
                    // is enough.
                    if (xgtag != null && TextUtils.equals(xgtag.groupId, "WISEDU_REVIEWER")) {
                        isAdmin = true;
                    }
                }
            }
        }
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        // Stays empty when nobody is logged in.
        String userId = "";
        if (loginUserInfo != null) {
            userId = loginUserInfo.id;
        }
        // Type 1 anchors the popup on the row only; type 2 also passes the reply view to the
        // popup. Other values show nothing.
        if (type == 1) {
            final RelativeLayout replay_item_ll = (RelativeLayout) holder.getView(postionHolder);
            // The imprint owner, the commenter or a reviewer get a popup with delete, which
            // forwards to the listener; others get a copy-only popup, and only when the comment
            // has text.
            if (TextUtils.equals(userId, imprint.user.getUserId()) || TextUtils.equals(userId, comment.commenter.userId) || isAdmin) {
                ShowCopyPopUtils.showCopyPopWindow(context, replay_item_ll, type,null,comment.getContent(), new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        if (listener != null) {
                            listener.onDel(comment);
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(comment.getContent())){
                    ShowCopyPopUtils.showCopyPopWindow(context, replay_item_ll, type, null, comment.getContent(),null);
                }
            }
        } else if (type == 2) {
            final RelativeLayout replay_item_ll = (RelativeLayout) holder.getView(postionHolder);
            final CommentViewForFreshCommentReply myComment = (CommentViewForFreshCommentReply) holder.getView(postionMineHolder);
            // Type 2 compares ids from getId and the commenter's id field, while type 1 uses
            // getUserId and userId.
            if (TextUtils.equals(userId, imprint.user.getId()) || TextUtils.equals(userId, comment.commenter.id) || isAdmin) {
                ShowCopyPopUtils.showCopyPopWindow(context, replay_item_ll, type,myComment,comment.getContent(), new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        if (listener != null) {
                            listener.onDel(comment);
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(comment.getContent())){
                    ShowCopyPopUtils.showCopyPopWindow(context, replay_item_ll, type,myComment, comment.getContent(),null);
                }
            }
        }

    }


    /**
     * 帖子内容，可以长按
     *
     * @param holder
     * @param comment
     * @param type
     */
    protected void onLongClickContent(ViewHolder holder, final Comment comment, int postionHolder, int postionMineHolder, int type) {
        boolean isAdmin = false;
        LoginUserInfo loginUserInfo = SystemManager.getInstance().getLoginUserInfo();
        String userId = "";
        if (loginUserInfo != null) {
            userId = loginUserInfo.id;
        }
        if (item != null) {
            String adminUsers = item.getCircleAdminUsers();
            // A substring test on the admin string: with adminUsers "u1,u2" a viewer with id "u2"
            // counts as admin.
            if (!TextUtils.isEmpty(adminUsers) && adminUsers.contains(userId)) {
                isAdmin = true;
            }
        }
        if (type == 1) {
            final RelativeLayout replay_item_ll = (RelativeLayout) holder.getView(postionHolder);
            // Delete is offered to the post author, the commenter, a circle admin, or on a media
            // account's post when the commenter is that same account. This relies on isMeida from
            // the latest convertData call.
            if (TextUtils.equals(userId, item.user.getId()) || TextUtils.equals(userId, comment.commenter.getId()) || isAdmin || (isMeida && TextUtils.equals(item.user.getId(), comment.commenter.getId()))) {
                ShowCopyPopUtils.showCopyPopWindow(context, replay_item_ll, type,null,comment.getContent(), new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        if (listener != null) {
                            listener.onDel(comment);
                        }
                    }
                });
            } else {
                // Viewers without those rights get a copy popup only when the comment has text; an
                // empty comment shows nothing.
                if (!TextUtils.isEmpty(comment.getContent())) {
                    ShowCopyPopUtils.showCopyPopWindow(context, replay_item_ll, type, null, comment.getContent(), null);
                }
            }
        } else if (type == 2) {
            final RelativeLayout replay_item_ll = (RelativeLayout) holder.getView(postionHolder);
            // The second view is cast to CommentViewForFreshCommentReply, so postionMineHolder
            // must point at one.
            final CommentViewForFreshCommentReply myComment = (CommentViewForFreshCommentReply) holder.getView(postionMineHolder);
            if (TextUtils.equals(userId, item.user.getId()) || TextUtils.equals(userId, comment.commenter.getId()) || isAdmin || (isMeida && TextUtils.equals(item.user.getId(), comment.commenter.getId()))) {
                ShowCopyPopUtils.showCopyPopWindow(context, replay_item_ll, type,myComment,comment.getContent(), new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        if (listener != null) {
                            listener.onDel(comment);
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(comment.getContent())) {
                    ShowCopyPopUtils.showCopyPopWindow(context, replay_item_ll, type,myComment, comment.getContent(), null);
                }
            }

        }
    }

    public Imprint getImprint() {
        return imprint;
    }

    public void setImprint(Imprint imprint) {
        this.imprint = imprint;
    }

    public FreshItem getItem() {
        return item;
    }

    /**
     * Must be set before convertData or setBestQuestion, which do nothing while it is null.
     */
    public void setItem(FreshItem item) {
        this.item = item;
    }

}
