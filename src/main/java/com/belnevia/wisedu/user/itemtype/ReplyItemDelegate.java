/*
 * Binds a Comment that has both a commenter and a commentee into the reply row layout. The list
 * adapter selects this delegate through isForViewType and then calls convert for each such row.
 * convert fills the avatar, name, time, reply text, optional image and margins, and wires the
 * taps. The avatar and name open the commenter's page, a tap on the content passes the comment to
 * the listener's onReply, and long presses go to the base class's expandOnLongClick or
 * onLongClickContent. The isExpand flag from the base class decides which jump and long-press path
 * every handler takes. convertData from the base class finishes the row.
 */
package com.belnevia.wisedu.user.itemtype;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.listener.OnReplyCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.widget.CommentViewForFreshCommentReply;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复
 */

public class ReplyItemDelegate extends FreshCommentBaseItemDelegate implements ItemViewDelegate<Comment> {

    public ReplyItemDelegate(Activity context, OnReplyCommentListener listener) {
        super(context, listener);
    }

    /**
     * The expand value is passed to the base class and read back as isExpand. It switches every
     * click and long-press handler in convert between the expand-page jumps and the home-page
     * jumps.
     */
    public ReplyItemDelegate(Activity context, OnReplyCommentListener listener, boolean expand) {
        super(context, listener, expand);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_reply_item;
    }

    /**
     * Matches only replies. A null item, or a comment whose commenter or commentee is null,
     * returns false and is left for another delegate.
     */
    @Override
    public boolean isForViewType(Comment item, int position) {
        if (item == null) return false;
        UserSimple commenter = item.commenter;
        UserSimple commentee = item.commentee;
        return !(commenter == null || commentee == null);
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final Comment comment, int position) {
        // Repeats the isForViewType checks, so a row bound without a commenter or commentee is
        // left untouched instead of failing on the field reads below.
        if (comment == null) return;
        UserSimple commenter = comment.commenter;
        UserSimple commentee = comment.commentee;

        if (commenter == null || commentee == null) return;

        holder.loadRoundImage(commenter.getImg(), R.id.fresh_reply_user_icon, commenter.getUserRole(), commenter.gender);
        holder.setOnClickListener(R.id.fresh_reply_user_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isExpand) {
                    JumpUtils.jump2ExpandHisPage(context, commenter.getId(), 2);
                } else {
                    Goto.gotoHomePage(context, commenter.getId(), commenter.getUserRole());
                }
            }
        });

        // Compares the logged-in user's id with the commenter's id. When they match, the name
        // reads "我" instead of the display name; otherwise getDisplayName is shown.
        String myName;
        if (!TextUtils.equals(SystemManager.getInstance().getUserId(), commenter.id)) {
            myName = commenter.getDisplayName();
        } else {
            myName = "我";
        }

        holder.setText(R.id.fresh_detail_reply_name, myName);
        holder.setOnClickListener(R.id.fresh_detail_reply_name, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isExpand) {
                    JumpUtils.jump2ExpandHisPage(context, commenter.getId(), 2);
                } else {
                    Goto.gotoHomePage(context, commenter.getId(), commenter.userRole);
                }
            }
        });

        holder.setText(R.id.fresh_detail_reply_time, comment.publishTime);
        // The ViewHolder draws the reply text from the comment and isExpand. The same view is then
        // cast to CommentViewForFreshCommentReply so its own tap callbacks can be attached.
        holder.getReplyTextForFreshComment(R.id.fresh_detail_reply_content, comment, isExpand);

        CommentViewForFreshCommentReply commentView = (CommentViewForFreshCommentReply) holder.getView(R.id.fresh_detail_reply_content);
        final RelativeLayout replay_item_ll = (RelativeLayout) holder.getView(R.id.replay_item_ll);
        // A long press on the whole row and one on the content view run the same branch with the
        // same view ids and value, so both surfaces behave alike. Returning true consumes the
        // event, so a normal click is not also delivered.
        replay_item_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isExpand) {
                    expandOnLongClick(holder, comment, R.id.replay_item_ll, R.id.fresh_detail_reply_content, 2);
                } else {
                    onLongClickContent(holder, comment, R.id.replay_item_ll, R.id.fresh_detail_reply_content, 2);
                }
                return true;
            }
        });
        // When the holder gives no view for this id, the tap and long-press hooks are skipped.
        if (commentView != null){
            commentView.setOnItemClickListener(new CommentViewForFreshCommentReply.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    listener.onReply(comment);
                }
            });
            commentView.setOnItemLongClickListener(new CommentViewForFreshCommentReply.OnItemLongClickListener() {
                @Override
                public void onItemLongClick() {
                    if (isExpand) {
                        expandOnLongClick(holder, comment, R.id.replay_item_ll, R.id.fresh_detail_reply_content, 2);
                    } else {
                        onLongClickContent(holder, comment, R.id.replay_item_ll, R.id.fresh_detail_reply_content, 2);
                    }
                }
            });
        }

        ImageView commentImg = (ImageView) holder.getView(R.id.reply_img);
        // The image view is shown only for a non-empty imgUrl and is set GONE otherwise, so a
        // reused row does not keep an earlier comment's picture visible.
        if (!TextUtils.isEmpty(comment.imgUrl)) {
            commentImg.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayRecImg(comment.imgUrl, commentImg, 0);
        } else {
            commentImg.setVisibility(View.GONE);
        }

        // This listener is set whether or not the image is shown. It opens the photo viewer at
        // index 0 with a one-element list holding this comment's imgUrl.
        holder.setOnClickListener(R.id.reply_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> urlList = new ArrayList<>();
                urlList.add(comment.imgUrl);
                PhotoActivity.openPhotoAlbum(context, urlList, null, 0);
            }
        });

        RelativeLayout rlCommentLayout = (RelativeLayout) holder.getView(R.id.relative_reply_item);
        //设置布局外边距值
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlCommentLayout.getLayoutParams();
        // Margins are 10dp on every side, except the bottom is 0 when the base class's item field
        // is non-null and its isAskedToday is true. The params are written back with
        // setLayoutParams so the change is applied. This test reads item, not comment.
        int padding = UIUtils.dip2px(10);
        if (item != null && item.isAskedToday()) {
            if (layoutParams != null) {
                layoutParams.setMargins(padding, padding, padding, 0);
                rlCommentLayout.setLayoutParams(layoutParams);
            }
        } else {
            if (layoutParams != null) {
                layoutParams.setMargins(padding, padding, padding, padding);
                rlCommentLayout.setLayoutParams(layoutParams);
            }
        }

        // The highlight background follows the comment's own isAskedToday and is set both ways, so
        // a reused row is reset.
        if (comment.isAskedToday()) {
            holder.setVisible(R.id.best_answer_bg_detail_reply, true);
        } else {
            holder.setVisible(R.id.best_answer_bg_detail_reply, false);
        }

        // The base class finishes the row with the commenter's data after the views above are set.
        convertData(holder, comment, commenter);

    }


}
