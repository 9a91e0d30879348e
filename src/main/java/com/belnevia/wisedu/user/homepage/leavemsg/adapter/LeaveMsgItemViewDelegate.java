/*
 * Binds one top-level leave message into a list row: commenter avatar, name, branch, content and
 * time, a nested list of its replies and a "view all replies" label. Taps open the commenter's
 * home page, the message detail page or the reply dialog, and long presses open a copy popup. A
 * reply's popup also offers delete when the current user is a manager or is a party to that reply.
 * Deleting goes through a confirm dialog, then a delete request, and on success an EventBus event
 * carrying the parent message id is posted. The manager flag and the cached login user are read
 * when a click happens, not when the row is bound.
 */
package com.belnevia.wisedu.user.homepage.leavemsg.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.LeaveComment;
import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.plus.model.LeaveMsgCommentEvent;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.spannable.ExpandTextView;
import com.belnevia.wisedu.spannable.LeaveMsgListView;
import com.belnevia.wisedu.user.listener.OnPopDelCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Row delegate for the recycler adapter; it claims every LeaveMsg item and is not the default
 * delegate.
 */
public class LeaveMsgItemViewDelegate implements ItemViewDelegate<LeaveMsg> {

    private Context context;
    private String  mediaId;

    private LoginUserInfo userInfo;

    /**
     * Read inside the click listeners, so a later setManager call also changes what already-bound
     * rows do when tapped.
     */
    private boolean isManager = false; //是否是自媒体管理者

    public LeaveMsgItemViewDelegate(Context context, String mediaId) {
        this.context = context;
        this.mediaId = mediaId;
        // Captured once per delegate; it may be null, and each use then falls back to an empty
        // user id.
        userInfo = SystemManager.getInstance().getLoginUserInfo();
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_leave_msg_item;
    }

    @Override
    public boolean isForViewType(LeaveMsg item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, final LeaveMsg leaveMsg, int position) {
        // Everything except the "view all" label below is bound only when the message has a
        // commenter.
        final UserSimple commenter = leaveMsg.commenter;
        if (commenter != null) {
            holder.loadRoundImage(commenter.avatar, R.id.user_head_icon, "", "");
            holder.setOnClickListener(R.id.user_head_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the page for the message's userId field rather than an id taken from
                    // the commenter object; the name click below does the same.
                    Goto.gotoHomePage(context, leaveMsg.userId);
                }
            });
            holder.setText(R.id.user_name, commenter.alias);
            holder.setOnClickListener(R.id.user_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Goto.gotoHomePage(context, leaveMsg.userId);
                }
            });
            holder.setText(R.id.user_colleage, commenter.branchName);
            //内容
            final ExpandTextView user_head_content = (ExpandTextView) holder.getView(R.id.user_head_content);
            holder.setExpandAtText(R.id.user_head_content, leaveMsg.content);
            holder.setOnClickListener(R.id.user_head_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.jump2MediaDetail(context, leaveMsg.id, isManager);
                }
            });
            // Returning true marks the long press as consumed, so the content click that opens the
            // detail page does not also fire.
            holder.setOnLongClickListener(R.id.user_head_content, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The top-level content popup gets mode 0, no list view and no delete
                    // callback, unlike the reply popup further down.
                    ShowCopyPopUtils.showCopyPopWindow(context, user_head_content,
                            0, null, leaveMsg.content, null);
                    return true;
                }
            });
            holder.setText(R.id.user_time , leaveMsg.createTimeStr);
            //评论值 Name--CommentStr
            final List<LeaveMsg> leaveMsgList = leaveMsg.getChildComments();
            // With no replies the bubble (circle_bg, which holds the comment list) is hidden; the
            // list is not cleared.
            if(ListUtils.isEmpty(leaveMsgList)){
                holder.setVisible(R.id.triangle,false);
                holder.setVisible(R.id.circle_bg ,false);
            }else{
                holder.setVisible(R.id.triangle,true);
                holder.setVisible(R.id.circle_bg ,true);
                LeaveMsgListView listView = (LeaveMsgListView) holder.getView(R.id.comment_list);
                listView.setDatas(leaveMsgList);
                listView.setOnItemClickListener(new LeaveMsgListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The position indexes the reply list captured when the row was bound.
                        LeaveMsg msg = leaveMsgList.get(position);
                        if (msg == null) return;
                        String userId = userInfo != null ? userInfo.id : "";
                        // Tapping your own reply does nothing; tapping someone else's opens the
                        // reply dialog aimed at that reply's author. Example: current id "u1",
                        // reply by "u2" gives LeaveComment(mediaId, parentId, "u2"). With no login
                        // user the id is "", so any reply with a non-empty userId opens the
                        // dialog.
                        if (!TextUtils.equals(msg.userId , userId)){
                            LeaveComment leaveComment = new LeaveComment(mediaId, leaveMsg.id, msg.userId);
                            JumpUtils.jump2CommentDialog(context, leaveComment);
                        }
                    }
                });
                listView.setOnItemLongClickListener(new LeaveMsgListView.OnItemLongClickListener() {
                    @Override
                    public void onItemLongClick(int position, View rootView, LeaveMsgListView commentListView) {
                        // Reads the childComments field directly and returns early when it is
                        // empty, before indexing by position.
                        List<LeaveMsg> leaveMsgs = leaveMsg.childComments;
                        if (ListUtils.isEmpty(leaveMsgs)){
                            return;
                        }
                        final LeaveMsg msg = leaveMsgs.get(position);
                        if (msg == null) return;
                        SpannableStringBuilder builder;
                        builder = new SpannableStringBuilder();
                        String contentBodyStr= msg.content;
                        // Emoji codes are turned into spans, but builder.toString() hands the
                        // popup plain text only.
                        SpannableString content = SpanStringUtils.getEmotionContent(contentBodyStr);
                        builder.append(content);
                        String userId = "";
                        if (userInfo != null) {
                            userId = userInfo.id;
                        }
                        // Managers and the people involved in a reply may delete it
                        if (isManager || TextUtils.equals(userId, msg.userId) || TextUtils.equals(userId, msg.commenter.userId)) {
                            // The delete callback passes the reply itself together with the parent
                            // message id, which the success event needs.
                            ShowCopyPopUtils.showCopyPopWindow(context, rootView, 1, commentListView, builder.toString(), new OnPopDelCommentListener() {
                                @Override
                                public void onDel() {
                                    showDelCommentDialog(msg , leaveMsg.id);
                                }
                            });
                        }else{
                            ShowCopyPopUtils.showCopyPopWindow(context, rootView, 1, commentListView, builder.toString(), null);
                        }
                    }
                });
            }
            // An empty target user makes this a reply to the top-level message rather than to one
            // of its replies.
            holder.setOnClickListener(R.id.user_done, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeaveComment leaveComment = new LeaveComment(mediaId, leaveMsg.id,"");
                    JumpUtils.jump2CommentDialog(context, leaveComment);
                }
            });
        }
        // The label runs even when commenter is null. Example: childCommentCount 6 shows
        // "查看全部回复(6)", while 5 hides it.
        if (leaveMsg.childCommentCount >= 6) {
            holder.setVisible(R.id.find_all_comment, true);
            holder.setText(R.id.find_all_comment, "查看全部回复(" + leaveMsg.childCommentCount + ")");
        } else {
            holder.setVisible(R.id.find_all_comment, false);
        }
    }


    /**
     * leaveMsg is the reply to delete and id is its parent message's id; the request uses the
     * former and the event uses the latter.
     */
    private void showDelCommentDialog(final LeaveMsg leaveMsg, final long id) {

        final Dialog dialog = DialogUtils.getCenterDialog(context, R.layout.layout_confirm_dialog);
        // When no dialog can be built the method does nothing and no request is sent.
        if (dialog != null) {

            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
            // The message text and the confirm button are drawn in fake bold; the cancel button
            // keeps its normal weight.
            TextPaint tp = message.getPaint();
            tp.setFakeBoldText(true);
            TextView cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            TextView go = (TextView) dialog.findViewById(R.id.confirm_go);
            TextPaint goTp = go.getPaint();
            goTp.setFakeBoldText(true);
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
                    // The dialog closes before the request is sent, so it is gone whatever the
                    // outcome.
                    dialog.dismiss();
                    ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.delLeaveMsg(leaveMsg.id),
                            new BaseObserver<Object>() {
                                @Override
                                public void onNextDo(Object object) {
                                    LeaveMsgCommentEvent event = new LeaveMsgCommentEvent();
                                    // The event identifies the parent message, not the deleted
                                    // reply.
                                    event.msgId = id;
                                    EventBus.getDefault().post(event);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The base error handling runs first, then the "删除失败" warning
                                    // toast.
                                    super.onError(e);
                                    CpdailyToast.warnToast("删除失败");
                                }
                            });
                }
            });
            dialog.show();
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
