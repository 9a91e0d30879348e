/*
 * Shows one note with its author, text, images, likers and paged comments. Each refresh asks the
 * presenter for all three, and the show callbacks fill them in. One ViewHolder built on the
 * fragment's root view binds every widget. The like and comment lists and the fetched Imprint are
 * the state those callbacks update. Liking, unliking and deleting a comment change the local lists
 * and Imprint counters after the presenter reports success. Deleting the note posts an event and
 * closes the activity.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.actionsheet.AlertDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.Comment;
import com.belnevia.wisedu.campus.mvp.model.bean.LikeUser;
import com.belnevia.wisedu.plus.base.MvpFragment;
import com.belnevia.wisedu.plus.model.ExpandStickerDelEvent;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.plus.ui.expand.expandsticker.adapter.ExpandBaseItemDelegate;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.spannable.CommentListView;
import com.belnevia.wisedu.spannable.ExpandTextView;
import com.belnevia.wisedu.user.listener.OnPopDelCommentListener;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 印记详情: one note with its author, words and pictures, its likers and all its comments. The own
 * note can be deleted from the title bar; a comment can be deleted by its writer or the note's
 * owner. The note is bound through a ViewHolder on the page, as the wall binds its rows.
 */
public class ExpandStickerDetailFragment extends MvpFragment implements ExpandStickerDetailContract.View,
        View.OnClickListener, TwinklingRefreshWrapper.OnRefreshListener {

    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    public static final String STICKER_ID = "sticker_id";

    /**
     * Comments come 20 a page; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 20;

    ExpandStickerDetailPresenter presenter;
    TwinklingRefreshWrapper refreshWrapper;
    TitleBar titleBar;
    TwinklingRefreshLayout refresh;
    CommentListView commentListView;
    ViewHolder holder;

    /**
     * Stays null when no arguments were set, and is then passed to the presenter as it is.
     */
    String stickerId;
    Imprint imprint;
    /**
     * Filled from UserComplete results by showExpandLikeList, converted to the LikeUser form the
     * like text takes.
     */
    List<LikeUser> likeUsers = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    /**
     * True while the pending comment request is a refresh, so its page replaces the list.
     */
    boolean isFresh;

    public static ExpandStickerDetailFragment newInstance(String stickerId) {
        ExpandStickerDetailFragment fragment = new ExpandStickerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STICKER_ID, stickerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void inject() {
        presenter = new ExpandStickerDetailPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_expand_sticker_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            stickerId = getArguments().getString(STICKER_ID);
        }
        // The holder wraps the whole fragment view, so every later getView and setVisible goes
        // through it.
        holder = ViewHolder.createViewHolder(mActivity, view);
        titleBar = holder.getView(R.id.title_bar);
        refresh = holder.getView(R.id.refresh);
        commentListView = holder.getView(R.id.commentList);
        // Taps on the praise area reach this fragment's onClick.
        holder.setOnClickListener(R.id.praise_ll, this);
        // The right action's text is set only for the note's author, in showExpandStickerDetail.
        titleBar.setRightActionClickListener(new TitleBar.RightActionClickListener() {
            @Override
            public void onClick(View view) {
                showDelTieDialog();
            }
        });
        initCommentList();
        // The note's part stays hidden until the note has come.
        holder.setVisible(R.id.sticker_content, false);
        // The wrapper routes pull-to-refresh and load-more to onRefresh and onLoadMore.
        refreshWrapper = new TwinklingRefreshWrapper(refresh, this);
        // The first load is run as a refresh, so the first comment page replaces the empty list.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // isFresh must be set before the comment request so its page replaces the list. Load-more
        // is re-enabled because a short last page may have turned it off.
        isFresh = true;
        refresh.setEnableLoadmore(true);
        presenter.getExpandStickerDetail(stickerId);
        // 0 asks for the first page of likers.
        presenter.getExpandLikeList(stickerId, 0);
        presenter.getExpandCommentList(stickerId, 0);
    }

    @Override
    public void onLoadMore() {
        isFresh = false;
        // The next page starts before the oldest comment shown.
        long timeValue = ListUtils.isEmpty(comments) ? 0 : comments.get(comments.size() - 1).timeValue;
        presenter.getExpandCommentList(stickerId, timeValue);
    }

    @Override
    public void showExpandStickerDetail(Imprint imprint) {
        // On a null note the warning shows, and the note's part keeps its earlier visibility and
        // any earlier Imprint.
        if (imprint == null) {
            alertWarn("获取印记详情失败");
            return;
        }
        this.imprint = imprint;
        holder.setVisible(R.id.sticker_content, true);
        final UserComplete user = imprint.user;
        if (user != null) {
            holder.loadRoundImage(user.getAvatar(), R.id.user_head_icon, user.getUserRole(), user.getGender());
            holder.setCompoundDrawables(R.id.user_name, user);
            String collegeName;
            // Authors from the viewer's own tenant show "同校"; everyone else shows their tenant name.
            if (TextUtils.equals(user.getTenantId(), SystemManager.getInstance().getTenantId())) {
                collegeName = "同校";
            } else {
                collegeName = user.getTenantName();
            }
            holder.setText(R.id.charm_value, "魅力值 " + user.getCharm() + "  " + collegeName);
            View.OnClickListener toHisPage = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump2ExpandHisPage(mActivity, user.getUserId(), 2);
                }
            };
            holder.setOnClickListener(R.id.user_head_icon, toHisPage);
            holder.setOnClickListener(R.id.user_name, toHisPage);
            // Only the author may delete the note.
            if (TextUtils.equals(user.getUserId(), SystemManager.getInstance().getUserId())) {
                titleBar.setRightActionName("删除");
            }
        }
        ExpandTextView content = holder.getView(R.id.user_head_content);
        // A null content is shown as empty text.
        content.setText(SpanStringUtils.getEmotionContent(imprint.content == null ? "" : imprint.content), true);
        List<String> imgList = imprint.getImgList();
        holder.setVisible(R.id.user_nine_grid_view, !imgList.isEmpty());
        holder.loadNineGridView(imgList, R.id.user_nine_grid_view, false);
        holder.setText(R.id.user_time, imprint.publishTime);
        // The praise count and icon are drawn by the same helper the wall's rows use.
        ExpandBaseItemDelegate.refreshPraise(holder, imprint);
        // Redrawn now because the like text takes its count from imprint.likeNum once a note is
        // loaded.
        refreshLikeList();
    }

    @Override
    public void showExpandCommentList(List<Comment> list) {
        // The spinner stops before the result is checked, so a failed page also ends the refresh
        // or load-more animation.
        refreshWrapper.finishRefreshLayout(isFresh);
        if (list == null) {
            alertWarn("获取评论列表失败");
            return;
        }
        if (isFresh) {
            comments.clear();
        }
        comments.addAll(list);
        // Example: a page of 20 keeps load-more on; a page of 13 is taken as the last and turns it
        // off until the next refresh.
        if (list.size() < PAGE_SIZE) {
            refresh.setEnableLoadmore(false);
        }
        commentListView.setDatas(comments);
        refreshBubble();
    }

    @Override
    public void showExpandLikeList(List<UserComplete> list) {
        if (list == null) {
            alertWarn("获取点赞列表失败");
            return;
        }
        // A new list replaces the likers entirely; the like list is always requested from time 0.
        likeUsers.clear();
        for (UserComplete user : list) {
            LikeUser likeUser = new LikeUser();
            // The liker's id falls back to the user id when the id is empty.
            likeUser.id = TextUtils.isEmpty(user.id) ? user.getUserId() : user.id;
            likeUser.userId = user.getUserId();
            likeUser.name = user.getName();
            likeUser.alias = user.getAlias();
            likeUser.img = user.img;
            likeUser.avatar = user.getAvatar();
            likeUser.gender = user.getGender();
            likeUser.userRole = user.getUserRole();
            likeUsers.add(likeUser);
        }
        refreshLikeList();
    }

    @Override
    public void showLikeNoteResult(Object object, Imprint imprint) {
        // Cleared on both outcomes so the next tap can send a new request.
        imprint.isLiking = false;
        if (object == null) {
            alertWarn("点赞失败");
        } else {
            // The count and state are changed locally rather than reloaded with the note.
            imprint.likeNum++;
            imprint.isLike = true;
            ExpandBaseItemDelegate.refreshPraise(holder, imprint);
            // The likers are asked again, so the list shows the user among them.
            presenter.getExpandLikeList(stickerId, 0);
        }
    }

    @Override
    public void showCancelLikeNoteResult(Object object, Imprint imprint) {
        imprint.isLiking = false;
        if (object == null) {
            alertWarn("取消失败");
        } else {
            // Mirrors the like case: the count goes down by one and the state becomes unliked.
            imprint.likeNum--;
            imprint.isLike = false;
            ExpandBaseItemDelegate.refreshPraise(holder, imprint);
            presenter.getExpandLikeList(stickerId, 0);
        }
    }

    @Override
    public void showDelCommentResult(Comment comment) {
        if (comment == null) {
            alertWarn("删除失败");
            return;
        }
        // Removes by equality the Comment that delComment was given. The note's comment count
        // drops only when a note has been loaded.
        comments.remove(comment);
        if (imprint != null) {
            imprint.commentNum--;
        }
        commentListView.setDatas(comments);
        refreshBubble();
    }

    @Override
    public void showDelTieResult(boolean isSuccess) {
        if (isSuccess) {
            // The wall and the own page drop the note when they get this event.
            ExpandStickerDelEvent event = new ExpandStickerDelEvent();
            event.noteId = stickerId;
            // The event carries only the note id.
            EventBus.getDefault().post(event);
            mActivity.finish();
        } else {
            alertWarn("删除失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the note has loaded do nothing.
        if (v.getId() == R.id.praise_ll && imprint != null) {
            // One request at a time: isLiking is cleared by the two result callbacks.
            if (imprint.isLiking) {
                Toast.makeText(mActivity, UIUtils.getString(R.string.reward_frequent), Toast.LENGTH_SHORT).show();
                return;
            }
            imprint.isLiking = true;
            // Toggles: an already liked note gets a cancel request, otherwise a like request.
            if (imprint.isLike) {
                presenter.cancelLikeNote(imprint.id, imprint);
            } else {
                presenter.likeNote(imprint.id, imprint);
            }
        }
    }

    private void refreshLikeList() {
        // Uses the note's like count once the note is loaded, otherwise the number of likers
        // fetched.
        int likeNum = imprint == null ? likeUsers.size() : imprint.likeNum;
        holder.setExpandText(R.id.like_list, likeUsers, likeNum);
        holder.setVisible(R.id.like_list, !likeUsers.isEmpty());
        refreshBubble();
    }

    /**
     * The grey bubble shows while there are likers or comments; the line between them only with both.
     */
    private void refreshBubble() {
        holder.setVisible(R.id.commentList, !comments.isEmpty());
        holder.setVisible(R.id.praise_line, !likeUsers.isEmpty() && !comments.isEmpty());
        holder.setVisible(R.id.circle_bg, !likeUsers.isEmpty() || !comments.isEmpty());
    }

    /**
     * A long press offers copy, and delete to the comment's writer and to the note's owner.
     */
    private void initCommentList() {
        commentListView.setOnItemLongClickListener(new CommentListView.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, View view, CommentListView listView) {
                // Long presses at positions past the comment list are ignored.
                if (position >= comments.size()) {
                    return;
                }
                final Comment comment = comments.get(position);
                // A comment with an image adds the image marker to the copied text.
                String content = comment.getContent() + (TextUtils.isEmpty(comment.imgUrl) ? "" : "[图片]");
                String userId = SystemManager.getInstance().getUserId();
                // && binds tighter than ||, so deleting is allowed to the comment's writer or, as
                // a separate case, to the note's author.
                boolean canDel = comment.commenter != null && TextUtils.equals(userId, comment.commenter.userId)
                        || imprint != null && imprint.user != null && TextUtils.equals(userId, imprint.user.getUserId());
                // When canDel is false, null is passed in place of the delete listener.
                ShowCopyPopUtils.showCopyPopWindow(mActivity, view, 1, listView, content, !canDel ? null : new OnPopDelCommentListener() {
                    @Override
                    public void onDel() {
                        showDelCommentDialog(comment);
                    }
                });
            }
        });
    }

    private void showDelCommentDialog(final Comment comment) {
        // A confirm dialog comes first; the comment is deleted only after the user confirms.
        DialogUtils.showCommonDialog(mActivity, UIUtils.getString(R.string.maker_sure), UIUtils.getString(R.string.maker_cancel),
                UIUtils.getString(R.string.classmate_del_this_comment), new OnInviteListener() {
                    @Override
                    public void onInvite(boolean isOk) {
                        // true is 确定; 取消 only closes the dialog.
                        if (isOk) {
                            presenter.delComment(comment);
                        }
                    }
                });
    }

    private void showDelTieDialog() {
        // Cancel is given no listener; only 删除 sends the request.
        new AlertDialog(mActivity)
                .builder()
                .setCancelable(true)
                .setMsg("删除此条印记？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outcome comes back through showDelTieResult.
                        presenter.delExpandTie(stickerId);
                    }
                })
                .show();
    }
}
