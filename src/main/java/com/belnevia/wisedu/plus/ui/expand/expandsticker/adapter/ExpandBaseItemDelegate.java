/*
 * Binds one post (an Imprint) into a recycler row: author header, content, publish time, the like
 * list, the comment list and the click handlers that open profiles, detail pages, copy popups and
 * action sheets. Like and comment-delete requests go through two presenters built with this object
 * as their view. Their results come back through the contract callbacks, which update the same
 * Imprint's fields (isLiking, isLike, likeNum, likeUsers, comments, commentNum) and redraw only
 * the affected views of the ViewHolder passed along with the request. The constructor reads a
 * tenant setting once, and it decides whether like and comment are inline buttons or items in a
 * popup. Subclasses fill in comment and reply, which are empty here.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.actionsheet.ActionSheetDialog;
import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.widget.gallery.PhotoActivity;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.LikeUser;
import com.belnevia.wisedu.campus.mvp.model.bean.TenantInfo;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.list.ExpandCommentContract;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.list.ExpandCommentPresenter;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.list.ExpandLikeContract;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.list.ExpandLikePresenter;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.spannable.ActionItem;
import com.belnevia.wisedu.spannable.CommentListView;
import com.belnevia.wisedu.spannable.ExpandTextView;
import com.belnevia.wisedu.spannable.PraiseListView;
import com.belnevia.wisedu.spannable.SnsPopupWindow;
import com.belnevia.wisedu.user.listener.OnPopDelCommentListener;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing both contract views lets the like and comment presenters report back to this
 * delegate. Each callback receives the holder and Imprint it was started with, so several rows can
 * have requests in flight at once.
 */
public abstract class ExpandBaseItemDelegate implements ExpandLikeContract.View, ExpandCommentContract.View {
    /**
     * Used for toasts, page jumps, dialogs and the photo viewer. showDelCommentDialog also checks
     * isFinishing on it before showing.
     */
    protected Activity context;
    /**
     * Logged-in user captured once in the constructor. addPraise copies its fields into the like
     * list, and removePraise matches list entries against its id.
     */
    protected LoginUserInfo userInfo;

    /**
     * 点赞presenter
     */
    protected ExpandLikePresenter likePresenter;

    /**
     * 评论presenter
     */
    protected ExpandCommentPresenter commentPresenter;

    /**
     * Tenant setting copied from TenantInfo. It stays null when no tenant info is available.
     */
    protected String likeBtnSpace;
    /**
     * True only when likeBtnSpace is exactly "OUTER". TextUtils.equals accepts null, so a missing
     * tenant gives false, which means popup mode.
     */
    protected boolean isOuter;

    /**
     * Leaves context, userInfo and both presenters null, so binding or any like or comment action
     * needs the Activity constructor.
     */
    public ExpandBaseItemDelegate() {
    }

    public ExpandBaseItemDelegate(Activity context) {
        this.context = context;
        this.userInfo = SystemManager.getInstance().getLoginUserInfo();
        likePresenter = new ExpandLikePresenter(this);
        commentPresenter = new ExpandCommentPresenter(this);
        TenantInfo tenantInfo = SystemManager.getInstance().getTenantInfo();
        if (tenantInfo != null) {
            likeBtnSpace = tenantInfo.likeBtnSpace;
        }
        // For example, likeBtnSpace "OUTER" shows the inline praise and comment buttons in
        // convertData; null or any other value uses the user_done popup instead.
        isOuter = TextUtils.equals(likeBtnSpace, "OUTER");
    }

    /**
     * Fills every view of one row from item. It returns before touching any view when item or
     * item.user is null, so the recycled holder keeps what it showed for its previous item.
     */
    protected void convertData(final ViewHolder holder, final Imprint item,
                               int position) {
        if (item == null) {
            return;
        }

        final UserComplete userComplete = item.user;
        if (userComplete == null) {
            return;
        }
        holder.loadRoundImage(userComplete.getAvatar(), R.id.user_head_icon, userComplete.getUserRole(), userComplete.getGender());
        holder.setCompoundDrawables(R.id.user_name, userComplete);

        String collegeName;
        // An author from the viewer's own tenant is labelled "同校"; anyone else is labelled with
        // their tenant name.
        if (TextUtils.equals(userComplete.getTenantId(), SystemManager.getInstance().getTenantId())) {
            collegeName = "同校";
        } else {
            collegeName = userComplete.getTenantName();
        }

        // Two spaces separate the parts. A charm of 120 from another school named X gives "魅力值 120
        // X".
        holder.setText(R.id.charm_value, "魅力值 " + userComplete.getCharm() + "  " + collegeName);
        // A null content is passed as an empty string, so the view always gets a String object.
        holder.setExpandAtText(R.id.user_head_content, item.content == null ? "" : item.content);

        holder.setOnClickListener(R.id.user_head_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2ExpandHisPage(context, userComplete.getUserId(), 2);
            }
        });

        holder.setOnClickListener(R.id.user_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jump2ExpandHisPage(context, userComplete.getUserId(), 2);
            }
        });

        final ExpandTextView user_head_content =
                (ExpandTextView) holder.getView(R.id.user_head_content);

        // Copies the raw content string, not the rendered text. Returning true consumes the long
        // press, so the click handler below does not also open the detail page.
        holder.setOnLongClickListener(R.id.user_head_content, new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                ShowCopyPopUtils.showCopyPopWindow(context, user_head_content, 0, null,
                        item.content, null);
                return true;
            }
        });

        holder.setOnClickListener(R.id.user_head_content, new View.OnClickListener() {
            @Override public void onClick(View v) {
                JumpUtils.jump2expandStickerDetail(context, item.id);
            }
        });

        // Captured for the initial bind only. The comment click handlers in showReplyList read
        // imprint.comments again when tapped, so they see a list that was replaced later.
        final List<Comment> list = item.comments;

        holder.setText(R.id.user_time, item.publishTime);
        final ImageView user_done = (ImageView) holder.getView(R.id.user_done);
        final LinearLayout outer_do_ll = (LinearLayout) holder.getView(R.id.outer_do_ll);
        // The popup listener is attached in both modes, but in outer mode the button is hidden, so
        // only the inline praise_ll and comment_ll handlers are reachable.
        user_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUpWindow(holder, item);
            }
        });
        if (isOuter) {//外部
            user_done.setVisibility(View.GONE);
            outer_do_ll.setVisibility(View.VISIBLE);
            holder.setOnClickListener(R.id.praise_ll, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    like(holder, item);
                }
            });
            holder.setOnClickListener(R.id.comment_ll, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    comment(holder, item);
                }
            });
        } else {
            user_done.setVisibility(View.VISIBLE);
            outer_do_ll.setVisibility(View.GONE);
        }

        //刷新点赞的状态(高亮,或者灰色默认)，后面的点赞用户列表，评论用户列表数据
        refreshPraise(holder, item);
        // The like view gets both the user list and the total count, so the count can be larger
        // than the number of names shown.
        List<LikeUser> likeUsers = item.likeUsers;
        holder.setExpandText(R.id.like_list, likeUsers, item.likeNum);
        if (!ListUtils.isEmpty(likeUsers)) {
            holder.setVisible(R.id.like_list, true);
            holder.setVisible(R.id.praise_line, true);
        } else {
            holder.setVisible(R.id.praise_line, false);
            holder.setVisible(R.id.like_list, false);
        }

        if (ListUtils.isEmpty(list)) {
            holder.setVisible(R.id.commentList, false);
            holder.setVisible(R.id.comment_line, false);
        } else {
            holder.setVisible(R.id.commentList, true);
            holder.setVisible(R.id.comment_line, true);
        }

        // The connector graphics depend on the counts, not the lists. With likeNum 3, no likeUsers
        // and commentNum 0, circle_bg and triangle show while both lists stay hidden.
        if (item.commentNum == 0 && item.likeNum == 0) {
            holder.setVisible(R.id.circle_bg, false);
            holder.setVisible(R.id.triangle, false);
        } else {
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
        }

        // operateAllComment runs after the list is bound so the "view all" link matches
        // item.commentNum.
        showReplyList(holder, list, R.id.commentList, item);
        operateAllComment(item, holder);
        holder.setOnClickListener(R.id.find_all_comment, new View.OnClickListener() {
            @Override public void onClick(View v) {
                JumpUtils.jump2expandStickerDetail(context, item.id);
            }
        });
    }

    /**
     * Static and reads only imprint.isLike. It runs at bind time and again after each successful
     * like or unlike, so the icon and label always follow the flag.
     */
    public static void refreshPraise(ViewHolder holder, Imprint imprint) {
        ImageView praise_iv = (ImageView) holder.getView(R.id.praise_iv);
        TextView praise_tv = (TextView) holder.getView(R.id.praise_tv);
        if (imprint.isLike) {
            praise_iv.setColorFilter(Color.parseColor("#52C7CA"));
            praise_tv.setTextColor(Color.parseColor("#52C7CA"));
            praise_tv.setText("已赞");
        } else {
            praise_iv.setColorFilter(Color.parseColor("#cccccc"));
            praise_tv.setTextColor(Color.parseColor("#cccccc"));
            praise_tv.setText("赞");
        }
    }

    /**
     * A new popup is built on every tap. Item 0's title becomes "取消" or "赞" to match the current
     * like state, and only positions 0 (like) and 1 (comment) do anything.
     */
    protected void showPopUpWindow(final ViewHolder holder, final Imprint imprint) {
        View anchor = holder.getView(R.id.user_done);
        SnsPopupWindow mSnsPopupWindow = new SnsPopupWindow(context, true, 0);
        if (imprint.isLike) {
            mSnsPopupWindow.getmActionItems().get(0).mTitle = "取消";
        } else {
            mSnsPopupWindow.getmActionItems().get(0).mTitle = "赞";
        }
        mSnsPopupWindow.update();
        mSnsPopupWindow.showExpandPopupWindow(anchor);
        //设置PopupWindow的View点击事件
        mSnsPopupWindow.setmItemClickListener(
                new SnsPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(ActionItem actionitem, int position) {
                        if (position == 0) {
                            like(holder, imprint);
                        } else if (position == 1) {
                            comment(holder, imprint);
                        }
                    }
                });
    }

    /**
     * isLiking blocks a second request on the same item while one is pending, and shows a "too
     * frequent" toast instead. The flag is cleared only in showLikeNoteResult and
     * showCancelLikeNoteResult. The current isLike state picks likeNote or cancelLikeNote.
     */
    protected void like(ViewHolder holder, Imprint item) {
        if (item != null) {
            if (item.isLiking) {
                Toast.makeText(context, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
                return;
            }

            item.isLiking = true;
            if (item.isLike) {
                //取消赞
                likePresenter.cancelLikeNote(item.id, holder, item);
            } else {
                //点赞
                likePresenter.likeNote(item.id, holder, item);
            }
        }
    }

    /**
     * itemData is the Imprint handed to likeNote. A null result object means failure: isLiking is
     * reset and only a warning shows, so likeNum, isLike and the list stay unchanged.
     */
    @Override
    public void showLikeNoteResult(Object object, ViewHolder holder, Object itemData) {
        Imprint item = null;
        if (itemData instanceof Imprint) {
            item = (Imprint)itemData;
        }
        item.isLiking = false;
        if (object == null) {//点赞失败,提示即可
            alertWarn("点赞失败");
        } else {//点赞成功
            // Increment comes before addPraise so the like view gets the new total: likeNum 4
            // becomes 5 and the list shows the user with count 5.
            item.likeNum++;
            item.isLike = true;
            refreshPraise(holder, item);
            addPraise(holder, item, R.id.like_list);
        }
    }

    @Override
    public void showCancelLikeNoteResult(Object object, ViewHolder holder, Object itemData) {
        Imprint item = null;
        if (itemData instanceof Imprint) {
            item = (Imprint)itemData;
        }
        item.isLiking = false;
        if (object == null) {//取消点赞失败,提示即可
            alertWarn("取消失败");
        } else {//取消点赞成功
            // The mirror of a successful like: likeNum 5 becomes 4, isLike becomes false, and
            // removePraise takes the user out of the list.
            item.likeNum--;
            item.isLike = false;
            refreshPraise(holder, item);
            removePraise(holder, item, R.id.like_list);
        }
    }

    /**
     * Builds a LikeUser from the logged-in user and puts it at index 0, so the liker appears
     * first. It only switches views on; a like can never empty the list.
     */
    protected void addPraise(ViewHolder holder, Imprint item, int likeViewId) {
        /***
         * 更新点赞列表
         */
        LikeUser likeUser = new LikeUser();
        likeUser.id = userInfo.id;
        likeUser.name = userInfo.name;
        likeUser.img = userInfo.img;
        likeUser.backgroundImg = userInfo.backgroundImg;
        likeUser.gender = userInfo.gender;
        likeUser.userRole = userInfo.userRole;

        List<LikeUser> likeUserList = item.likeUsers;
        PraiseListView praiseListView = (PraiseListView) holder.getView(likeViewId);
        // When the list is null or empty, a fresh ArrayList replaces it. Either way item.likeUsers
        // ends up pointing at the list that was drawn, so later binds see the new entry.
        if (ListUtils.isEmpty(likeUserList)) {
            likeUserList = new ArrayList<>();
        }
        likeUserList.add(0, likeUser);
        item.likeUsers = likeUserList;
        /***
         * 设置UI
         */
        praiseListView.setDatas(likeUserList, item.likeNum);//展示更新后的点赞列表
        if (!ListUtils.isEmpty(likeUserList)) {
            praiseListView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.praise_line, true);
            holder.setVisible(R.id.circle_bg, true);
            holder.setVisible(R.id.triangle, true);
        }
    }

    /**
     * Removes the logged-in user's entry and hides views when the list becomes empty. It runs
     * after likeNum has already been decremented.
     */
    protected void removePraise(ViewHolder holder, Imprint item, int likeViewId) {
        /***
         * 更新点赞列表
         */
        List<LikeUser> likeUserList = item.likeUsers;
        PraiseListView praiseListView = (PraiseListView) holder.getView(likeViewId);
        if (!ListUtils.isEmpty(likeUserList)) {
            // Only the first entry with a matching id is removed. The break right after remove
            // leaves the for-each before its iterator can throw ConcurrentModificationException.
            for (LikeUser likeUser : likeUserList) {
                if (userInfo.id.equals(likeUser.id)) {
                    likeUserList.remove(likeUser);
                    break;
                }
            }
            praiseListView.setDatas(likeUserList, item.likeNum);//展示更新后的点赞列表
            /***
             * 设置UI
             */
            if (ListUtils.isEmpty(likeUserList)) {
                holder.setVisible(R.id.praise_line, false);
                holder.setVisible(R.id.like_list, false);
                // The connector graphics are kept while commentNum is nonzero, because the comment
                // list still needs them.
                if (item.commentNum == 0) {//没有点赞,没有评论
                    holder.setVisible(R.id.triangle, false);
                    holder.setVisible(R.id.circle_bg, false);
                }
            }
        } else {//点赞列表都为空
            // With no like list at all, the view is hidden without touching praise_line or the
            // connectors.
            praiseListView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook called from the inline comment button and popup item 1; subclasses supply the
     * real behaviour.
     */
    protected void comment(ViewHolder holder, Imprint item) {
    }

    /**
     * Binds the comment list and attaches tap and long-press handlers. Both handlers index
     * imprint.comments at tap time, so after showNewCommentListResult replaces the list the
     * positions refer to the refreshed data.
     */
    protected void showReplyList(final ViewHolder holder, final List<Comment> list, final int commentListId, final Imprint imprint) {
        CommentListView mComments = (CommentListView) holder.getView(commentListId);
        mComments.setDatas(list);
        mComments.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<Comment> newList = imprint.comments;
                if (!ListUtils.isEmpty(newList)) {
                    Comment comment = newList.get(position);
                    UserSimple commenter = comment.commenter;
                    // Tapping your own comment does something only when it has an image: a sheet
                    // to view it full size. Tapping anyone else's comment goes to showReplyDialog.
                    if (comment != null && commenter != null) {
                        // Without login info the current user id is taken as an empty string for
                        // the comparison.
                        String userId = (null != userInfo ? userInfo.id : "");
                        if (TextUtils.equals(userId,commenter.id)) {//评论者是自己,有图片时可查看大图
                            if (!TextUtils.isEmpty(comment.imgUrl)){
                                showDelDialog(comment);
                            }
                        } else {//评论主人不是自己,可以回复
                            showReplyDialog(holder, comment, imprint, commentListId);
                        }
                    }
                }
            }
        });
        mComments.setOnItemLongClickListener(
                new CommentListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int position, View view,
                                                final CommentListView commentListView) {
                        List<Comment> newList = imprint.comments;
                        if (!ListUtils.isEmpty(newList)) {
                            final Comment comment = newList.get(position);
                            if (comment != null) {
                                // The copy text is the comment body with emotion spans, plus
                                // "[图片]" when the comment has an image. It is passed on as a plain
                                // String.
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                String contentBodyStr = comment.getContent();
                                SpannableString spannableString =
                                        SpanStringUtils.getEmotionContent(contentBodyStr);
                                spannableStringBuilder.append(spannableString);
                                if (!TextUtils.isEmpty(comment.imgUrl)){
                                    spannableStringBuilder.append("[图片]");
                                }
                                String userId = (null != userInfo ? userInfo.id : "");
                                // A delete entry is offered when the viewer is the post's author
                                // or the comment's commenter; otherwise the popup offers copy
                                // only.
                                if (TextUtils.equals(userId,imprint.user.getUserId()) ||
                                        TextUtils.equals(userId,comment.commenter.userId)) {
                                    //帖子主人有删除权限,帖子作者可以删除评论者的评论
                                    ShowCopyPopUtils.showCopyPopWindow(context, view, 1,
                                            commentListView, spannableStringBuilder.toString(),
                                            new OnPopDelCommentListener() {
                                                @Override
                                                public void onDel() {
                                                    showDelCommentDialog(holder, comment, imprint, commentListId);
                                                }
                                            });
                                } else {
                                    ShowCopyPopUtils.showCopyPopWindow(context, view, 1,
                                            commentListView, spannableStringBuilder.toString(), null);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Confirmation dialog before deleting. Confirm dismisses the dialog, then calls delComment;
     * its outcome arrives in showDelCommentResult. A null dialog means nothing is shown.
     */
    private void showDelCommentDialog(final ViewHolder holder, final Comment comment,
                                      final Imprint imprint, final int commentListId) {
        final Dialog dialog = DialogUtils.getCenterDialog(context, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            message.getPaint().setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            TextView go = (TextView) dialog.findViewById(R.id.confirm_go);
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
                    commentPresenter.delComment(holder, comment, imprint, commentListId);
                }
            });
            // Skips showing a window for an activity that is already finishing.
            if (!context.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Action sheet with a single full-size image entry for the comment's imgUrl. It is built on
     * the foreground activity, while the photo viewer opens from context.
     */
    protected void showDelDialog(final Comment comment) {
        ActionSheetDialog dialog = new ActionSheetDialog(
                BaseActivity.getForegroundActivity()).builder();
        dialog.addSheetItem("查看大图", null,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        List<String> urlList = new ArrayList<>();
                        urlList.add(comment.imgUrl);
                        PhotoActivity.openPhotoAlbum(context, urlList, null, 0);
                    }
                });
        dialog.show();
    }

    /**
     * A comment without an image goes straight to reply. One with an image gets a sheet offering
     * reply or full-size view.
     */
    protected void showReplyDialog(final ViewHolder holder, final Comment comment,
                                   final Imprint imprint, final int commentListId) {
        if (TextUtils.isEmpty(comment.imgUrl)) {
            reply(holder, imprint, comment, commentListId);
        } else {
            ActionSheetDialog dialog = new ActionSheetDialog(
                    BaseActivity.getForegroundActivity()).builder();

            dialog.addSheetItem("回复", null,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            reply(holder, imprint, comment, commentListId);
                        }
                    });
            dialog.addSheetItem("查看大图", null,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            List<String> urlList = new ArrayList<>();
                            urlList.add(comment.imgUrl);
                            PhotoActivity.openPhotoAlbum(context, urlList, null, 0);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Empty hook; subclasses decide how a reply to a specific comment is entered and sent.
     */
    protected void reply(final ViewHolder holder, final Imprint imprint,
                         final Comment reply, final int commentViewId) {
    }

    /**
     * Reply to getNewFiveCommentList. A null list means the fetch failed: only a warning shows,
     * and imprint.comments and the views stay as they were.
     */
    @Override
    public void showNewCommentListResult(List<Comment> list, ViewHolder holder,
                                         Imprint imprint, int commentViewId) {
        CommentListView commentListVew = (CommentListView) holder.getView(commentViewId);
        if (list == null) {
            alertWarn("获取评论列表失败");
        } else {
            imprint.comments = list;
            // Three cases: no comments and no likes hides the whole interaction area; no comments
            // but some likes keeps the connectors and the like list; otherwise the comment list is
            // shown. Example: size 0 with likeNum 2 takes the second branch.
            if (list.size() == 0 && imprint.likeNum == 0) {//没有评论,没有点赞,全部隐藏
                commentListVew.setVisibility(View.GONE);
                holder.setVisible(R.id.triangle, false);
                holder.setVisible(R.id.comment_line, false);
                holder.setVisible(R.id.circle_bg, false);
                holder.setVisible(R.id.praise_line, false);
                holder.setVisible(R.id.like_list, false);
                commentListVew.setVisibility(View.GONE);
            } else if (list.size() == 0 && imprint.likeNum > 0) {//没有评论,仅有点赞名单
                commentListVew.setDatas(list);
                commentListVew.setVisibility(View.GONE);
                holder.setVisible(R.id.triangle, true);
                holder.setVisible(R.id.comment_line, false);
                holder.setVisible(R.id.circle_bg, true);
            } else {//有评论
                commentListVew.setDatas(list);
                commentListVew.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.triangle, true);
                holder.setVisible(R.id.comment_line, true);
                holder.setVisible(R.id.circle_bg, true);
            }
            // commentNum is not changed here, so the link reflects the count already decremented
            // by showDelCommentResult.
            operateAllComment(imprint, holder);
        }
    }

    /**
     * The "view all" link appears only when commentNum is more than 5. commentNum 6 shows "查看全部评论
     * (6)"; commentNum 5 hides it, though its text is still updated.
     */
    private void operateAllComment(Imprint item, ViewHolder holder) {
        if (item.commentNum > 5) {
            holder.setVisible(R.id.find_all_comment, true);
        } else {
            holder.setVisible(R.id.find_all_comment, false);
        }
        holder.setText(R.id.find_all_comment, "查看全部评论 (" + item.commentNum + ")");
    }

    /**
     * A non-null comment means the delete succeeded. commentNum drops by one and the latest five
     * comments are fetched again, and the rows are redrawn in showNewCommentListResult.
     */
    @Override
    public void showDelCommentResult(ViewHolder holder, Comment comment,
                                     Imprint imprint, int commentViewId) {
        if (comment != null) {
            imprint.commentNum--;
            commentPresenter.getNewFiveCommentList(imprint.id, holder, imprint, commentViewId);
        } else {
            alertWarn("删除失败x");
        }
    }

    /**
     * toast and the int-resource alert overloads show nothing here; only alertSuccess(String) and
     * alertWarn(String) produce visible messages.
     */
    @Override public void toast(String msg) {

    }

    @Override public void toast(int resId) {

    }

    @Override public void alertSuccess(String msg) {
        CpdailyToast.infoToast(msg);
    }

    @Override public void alertSuccess(int resId) {

    }

    /**
     * Every failure path in this class (like, unlike, comment fetch, delete) reports through this
     * method.
     */
    @Override public void alertWarn(String msg) {
        CpdailyToast.warnToast(context, msg);
    }

    @Override public void alertWarn(int resId) {

    }
}
