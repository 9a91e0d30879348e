/*
 * Shared like handling for comment row delegates, acting as the view side of LikePresenter. like()
 * marks a comment as in flight and sends DO or UNDO through likePresenter. showLikeState is the
 * callback that clears the in-flight mark, flips isLiked, adjusts the count and redraws the praise
 * icon, number and colour. isReply chooses between the reply row's view ids and the comment row's.
 * Subclasses must set context and likePresenter before like() is used.
 */
package com.belnevia.wisedu.consult.itemtype;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Toast;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.user.bean.PublishResult;
import com.belnevia.wisedu.user.like.LikeContract;
import com.belnevia.wisedu.user.like.LikePresenter;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.TodayCoinToast;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 评论条目点赞的公共处理
 *
 */
public abstract class ConsultBaseItemDelegate implements LikeContract.View {

    /**
     * Never set in this class, so it stays false unless a subclass sets it, and the comment row
     * ids are used.
     */
    protected boolean isReply;
    protected LikePresenter likePresenter;
    protected Activity context;

    @Override
    public void toast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(int resId) {

    }

    @Override
    public void alertSuccess(String alert) {
        CpdailyToast.infoToast(context, alert);
    }

    @Override
    public void alertSuccess(int resId) {

    }

    @Override
    public void alertWarn(String alert) {
        CpdailyToast.warnToast(context, alert);
    }

    @Override
    public void alertWarn(int resId) {

    }

    /**
     * A null comment is ignored. A comment whose like request is still pending gets a "too
     * frequent" toast instead of a second request. Otherwise the action is UNDO for a liked
     * comment and DO for one not yet liked.
     */
    protected void like(ViewHolder holder, Comment comment) {
        if(comment ==null){
            return;
        }

        if (comment !=null && comment.isLiking()) {
            Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before the request so that a second tap arriving before showLikeState is turned away
        // above.
        comment.setLiking(true);
        String action = comment.isLiked ? "UNDO" : "DO";
        likePresenter.doLike(action, holder, comment, comment.id);
    }

    /**
     * Ignores anything that is not a Comment. The in-flight mark is cleared whatever show is, so a
     * failed request frees the comment for another tap; only show == true changes the like state
     * and the row.
     */
    @Override
    public void showLikeState(boolean show, PublishResult publishResult, ViewHolder holder, Object object) {
        Comment comment = null;
        if (object instanceof Comment) {
            comment = (Comment) object;
        }

        if (comment != null) {
            comment.setLiking(false);
            if (show) {
                // Since show is true on this branch, this simply negates isLiked: a liked comment
                // becomes unliked and the reverse.
                comment.isLiked = comment.isLiked == show ? false : true;
                // The coin toast appears only when the result carries a non-zero score.
                if (null != publishResult && publishResult.getScore() != 0) {
                    TodayCoinToast.showToast(context, publishResult.getScore(), UIUtils.getString(R.string.do_like_gold));
                }
                // Example: likeNum 4 on a comment that was not liked becomes liked, so likeNum
                // goes to 5; undoing it takes it back to 4.
                comment.likeNum += comment.isLiked ? 1 : -1;

                // The liked state gets the red icon, count, colour and animations; an unlike puts
                // back the grey icon, count and colour that the row binds for a comment not liked.
                if (comment.isLiked) {
                    if (isReply) {
                        holder.setImageResource(R.id.consult_detail_reply_praise_img, R.drawable.consult_red_praised);
                        holder.setText(R.id.consult_detail_reply_praise_num, "" + comment.likeNum);
                        holder.setTextColor(R.id.consult_detail_reply_praise_num, Color.RED);
                        holder.animation(R.id.consult_detail_reply_praise_img, R.animator.praise);
                        holder.animation(R.id.consult_detail_reply_praise_plusone, R.animator.plus_one);
                    } else {
                        holder.setImageResource(R.id.consult_detail_comment_praise_img, R.drawable.consult_red_praised);
                        holder.setText(R.id.consult_detail_comment_praise_num, "" + comment.likeNum);
                        holder.setTextColor(R.id.consult_detail_comment_praise_num, Color.RED);
                        holder.animation(R.id.consult_detail_comment_praise_img, R.animator.praise);
                        holder.animation(R.id.consult_detail_comment_praise_plusone, R.animator.plus_one);
                    }
                } else {
                    int img = isReply ? R.id.consult_detail_reply_praise_img : R.id.consult_detail_comment_praise_img;
                    int num = isReply ? R.id.consult_detail_reply_praise_num : R.id.consult_detail_comment_praise_num;
                    holder.setImageResource(img, R.drawable.consult_grey_praise);
                    // A zero count shows a single space, as the row's own binding does.
                    holder.setText(num, comment.likeNum > 0 ? "" + comment.likeNum : " ");
                    holder.setTextColor(num, Color.argb(255, 153, 153, 153));
                }
            }
        }
    }
}
