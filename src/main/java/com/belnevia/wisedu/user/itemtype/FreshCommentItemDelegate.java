/*
 * Binds a comment that has a commenter but no commentee into a list row. It shares the reply
 * listener, the isExpand flag and the long-press handlers with FreshCommentBaseItemDelegate. The
 * adapter first asks isForViewType. convert then fills the avatar, name, time, emoticon text and
 * optional image, wires every click, and finally hands the row to the base class's convertData.
 * Taps on the avatar or name open one of two profile pages chosen by isExpand, a tap on the text
 * goes to the reply listener, and a long press on the row or the text goes to one of two
 * long-press handlers, also chosen by isExpand.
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
import com.belnevia.wisedu.spannable.ExpandTextViewForFreshCommentItem;
import com.belnevia.wisedu.user.listener.OnReplyCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FreshCommentItemDelegate extends FreshCommentBaseItemDelegate implements ItemViewDelegate<Comment> {

  public FreshCommentItemDelegate(Activity context, OnReplyCommentListener listener) {
    super(context,listener);
  }

  /**
   * isExpand is passed up to the base class; every handler below reads it at the moment of the
   * event, not at bind time.
   */
  public FreshCommentItemDelegate(Activity context, OnReplyCommentListener listener, boolean isExpand) {
    super(context,listener,isExpand);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.layout_fresh_comment_item;
  }

  @Override
  public boolean isForViewType(Comment item, int position) {
    // Matches only a comment with a commenter and no commentee, so a comment aimed at another user
    // is not shown by this delegate; a null item or a null commenter gives false.
    if (item != null) {
      UserSimple commenter = item.commenter;
      UserSimple commentee = item.commentee;
      if (commenter != null && commentee == null) return true;
    }
    return false;
  }

  @Override
  public boolean isDefault() {
    return false;
  }

  @Override
  public void convert(ViewHolder holder, final Comment item, int position) {
    if (item != null) {
      final UserSimple commenter = item.commenter;
      if (commenter != null) {
        holder.loadRoundImage(commenter.getImg(), R.id.fresh_comment_user_icon, commenter.getUserRole(), commenter.gender);
        // The listener captures this row's commenter; the 2 passed to jump2ExpandHisPage is the
        // same value the name click uses below.
        holder.setOnClickListener(R.id.fresh_comment_user_icon, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (isExpand) {
              JumpUtils.jump2ExpandHisPage(context, commenter.getId(), 2);
            } else {
              Goto.gotoHomePage(context, commenter.getId(), commenter.getUserRole());
            }
          }
        });
        String displayName;
        // TextUtils.equals counts two nulls as equal, so if both the signed-in user id and
        // commenter.id are null the name still shows as 我.
        if (TextUtils.equals(SystemManager.getInstance().getUserId(), commenter.id)) {
          displayName = "我";
        } else {
          displayName = commenter.getDisplayName();
        }
        holder.setText(R.id.fresh_detail_comment_name, displayName);
        holder.setOnClickListener(R.id.fresh_detail_comment_name, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (isExpand) {
              JumpUtils.jump2ExpandHisPage(context, commenter.getId(), 2);
            } else {
              Goto.gotoHomePage(context, commenter.getId(), commenter.userRole);
            }
          }
        });
        holder.setText(R.id.fresh_detail_comment_time, item.publishTime);
        ExpandTextViewForFreshCommentItem tv = holder.getView(R.id.fresh_detail_comment_content);
        RelativeLayout comment_item_ll = holder.getView(R.id.comment_item_ll);
        // Row and text use the same long-press handling with the same view ids and the value 1;
        // returning true consumes the press, so no click fires after it.
        comment_item_ll.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if(isExpand){
              expandOnLongClick(holder,item,R.id.comment_item_ll,R.id.fresh_detail_comment_content,1);
            }else {
              onLongClickContent(holder, item, R.id.comment_item_ll, R.id.fresh_detail_comment_content, 1);
            }

            return true;
          }
        });
        if (tv != null) {
          // A null content shows as empty text. The emoticon-span text on the next line replaces
          // this plain text.
          String content = item.content == null ? "" : item.content;
          // The text is set twice with false as the second argument; the emoticon-span version set
          // next is the one that stays.
          tv.setText(content, false);
          tv.setText(SpanStringUtils.getEmotionContent(content), false);
          tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              if(isExpand){
                expandOnLongClick(holder,item,R.id.comment_item_ll,R.id.fresh_detail_comment_content,1);
              }else {
                onLongClickContent(holder, item, R.id.comment_item_ll, R.id.fresh_detail_comment_content, 1);
              }

              return true;
            }
          });
        }
        // A tap on the text starts a reply to this comment; with no listener set the tap does
        // nothing.
        tv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onReply(item);
            }
          }
        });
        ImageView commentImg = holder.getView(R.id.fresh_detail_comment_img);
        // A null or empty imgUrl hides the image with GONE, so it takes no space; the click
        // listener below is still attached, but a hidden view gets no taps.
        if (!TextUtils.isEmpty(item.imgUrl)) {
          commentImg.setVisibility(View.VISIBLE);
          ImageLoaderUtil.displayRecImg(item.imgUrl, commentImg, 0);
        } else {
          commentImg.setVisibility(View.GONE);
        }
        holder.setOnClickListener(R.id.fresh_detail_comment_img, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The gallery gets a one-element list and opens at index 0.
            List<String> urlList = new ArrayList<>();
            urlList.add(item.imgUrl);
            PhotoActivity.openPhotoAlbum(context, urlList, null, 0);
          }
        });
        RelativeLayout rlCommentLayout = holder.getView(R.id.relative_comment_item);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlCommentLayout.getLayoutParams();
        // m is 10 dp in pixels; for example, an item with isAskedToday true gets margins (m, m, m,
        // 0), otherwise (m, m, m, m). setLayoutParams is called so the view applies the edited
        // margins.
        int margin = UIUtils.dip2px(10);
        if (item != null && item.isAskedToday()) {
          if (params != null) {
            params.setMargins(margin, margin, margin, 0);
            rlCommentLayout.setLayoutParams(params);
          }
        } else {
          if (params != null) {
            params.setMargins(margin, margin, margin, margin);
            rlCommentLayout.setLayoutParams(params);
          }
        }
        // Both branches set visibility, so a recycled row never keeps the background from the
        // previous comment.
        if (item.isAskedToday()) {
          holder.setVisible(R.id.best_answer_bg_detail, true);
        } else {
          holder.setVisible(R.id.best_answer_bg_detail, false);
        }
        // convertData runs last, with the same holder, item and commenter, after all views above
        // are bound.
        convertData(holder, item, commenter);
      }
    }
  }
}
