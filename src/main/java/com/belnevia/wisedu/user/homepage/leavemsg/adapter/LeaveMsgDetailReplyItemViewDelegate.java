/*
 * Renders one reply row in a leave-message detail list as an ItemViewDelegate of a multi-type
 * recycler adapter. isForViewType claims items that have both a commenter and a commentee, and
 * convert binds the avatar, name, time and content, links the avatar and name to the commenter's
 * home page, and sets a long press that opens a copy popup. That popup also offers delete when the
 * viewer is a manager, the message owner or the reply's author. Deleting goes through a confirm
 * dialog and a delLeaveMsg request, and on success posts a LeaveMsgCommentEvent on EventBus
 * carrying the parent message id.
 */
package com.belnevia.wisedu.user.homepage.leavemsg.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.plus.base.BaseObserver;
import com.belnevia.wisedu.plus.base.BasePresenter;
import com.belnevia.wisedu.plus.model.LeaveMsg;
import com.belnevia.wisedu.plus.model.LeaveMsgCommentEvent;
import com.belnevia.wisedu.plus.utils.ServiceHelper;
import com.belnevia.wisedu.user.listener.OnPopDelCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.user.widget.LeaveMsgReplyView;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class LeaveMsgDetailReplyItemViewDelegate implements ItemViewDelegate<LeaveMsg> {
    // 上下文
    private Activity context;
    // 登录用户信息
    private LoginUserInfo userInfo;
    /**
     * Not the reply's own id: this value goes into the deletion event, so listeners learn which
     * message's reply list changed.
     */
    private long parentId; //父评论id

    // 是否是管理员
    private boolean isManager;

    /**
     * Login info is read once here, so the delete check on long press uses the user cached at
     * construction.
     */
    public LeaveMsgDetailReplyItemViewDelegate(Activity activity, long msgId) {
        context = activity;
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        this.parentId = msgId;
    }

    /**
     * isManager is read only when a long press fires, so calling this later affects later presses
     * without rebinding rows.
     */
    public void setManager(boolean manager) {
        isManager = manager;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_leave_msg_detail_reply_item;
    }

    @Override
    public boolean isForViewType(LeaveMsg item, int position) {
        // Returns true only for a non-null item with both commenter and commentee set; any other
        // item is left to another delegate, since isDefault is false.
        if(item != null){
            final UserSimple commenter = item.commenter;
            final UserSimple commentee = item.commentee;
            if(commenter != null && commentee != null){
                return true;
            }
        }
        return false;
    }

    @Override
    public void convert(final ViewHolder holder, final LeaveMsg leaveMsg, int position) {
        final UserSimple commenter = leaveMsg.commenter;
        if (commenter != null) {
            holder.loadRoundImage(commenter.avatar, R.id.reply_user_icon, commenter.getUserRole(), "");
            String commenterName;
            // Compares the current user id with commenter.getId() so the viewer's own replies are
            // labelled "我" instead of a display name.
            if(TextUtils.equals(SystemManager.getInstance().getUserId(), commenter.getId())){
                commenterName = "我";
            }else{
                commenterName = commenter.getDisplayName();
            }
            holder.setOnClickListener(R.id.reply_user_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Goto.gotoHomePage(context, commenter.getId(), commenter.getUserRole());
                }
            });
            holder.setText(R.id.reply_user_name, commenterName);
            holder.setOnClickListener(R.id.reply_user_name, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Goto.gotoHomePage(context, commenter.getId(), commenter.getUserRole());
                }
            });
            holder.setText(R.id.reply_time, leaveMsg.createTimeStr);
            LeaveMsgReplyView tv = holder.getView(R.id.reply_content);
            // The custom reply view takes the whole bean and renders the reply content from it.
            tv.setBean(leaveMsg);
            final LinearLayout linearLayout = holder.getView(R.id.linear_leave_msg_detail_reply_item);
            linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Emotion spans are built here, but only the builder's plain toString text
                    // reaches the popup.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    final String contentBodyStr = leaveMsg.content;
                    SpannableString contentBody = SpanStringUtils.getEmotionContent(contentBodyStr);
                    builder.append(contentBody);
                    // id falls back to an empty string when no login info was cached.
                    String id = "";
                    if (userInfo != null) {
                        id = userInfo.id;
                    }
                    // 管理员、留言主人或评论人本人可以删除
                    if (isManager || TextUtils.equals(id, leaveMsg.userId) || TextUtils.equals(id, leaveMsg.commenter.userId)) {
                        // The listener is the only link between the popup's delete action and the
                        // confirm dialog; the else branch passes null, so that popup gets no
                        // delete handler.
                        ShowCopyPopUtils.showCopyPopWindow(context, linearLayout, 1, null, builder.toString(), new OnPopDelCommentListener() {
                            @Override
                            public void onDel() {
                                showDelCommentDialog(leaveMsg);
                            }
                        });
                    } else {
                        // 显示复制按钮
                        ShowCopyPopUtils.showCopyPopWindow(context, linearLayout, 1, null, builder.toString(), null);
                    }
                    // Returning false leaves the long click unconsumed, so other long-click
                    // handling on the view may still run.
                    return false;
                }
            });
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    private void showDelCommentDialog(final LeaveMsg leaveMsg){
        // If no dialog is returned, nothing is shown and no request is made.
        final Dialog dialog = DialogUtils.getCenterDialog(context, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView confirm_message = (TextView) dialog.findViewById(R.id.confirm_message);
            TextPaint tp = confirm_message.getPaint();
            // Fake bold is applied through the paint to the message and the confirm button only.
            tp.setFakeBoldText(true);
            TextView confirm_cancel = (TextView) dialog.findViewById(R.id.confirm_cancel);
            TextView confirm_go = (TextView) dialog.findViewById(R.id.confirm_go);
            TextPaint goTp = confirm_go.getPaint();
            goTp.setFakeBoldText(true);
            confirm_cancel.setText(UIUtils.getString(R.string.maker_cancel));
            confirm_go.setText(UIUtils.getString(R.string.maker_sure));
            confirm_message.setText(UIUtils.getString(R.string.classmate_del_this_comment));
            confirm_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the asynchronous request starts, so a slow request
                    // leaves no dialog open.
                    dialog.dismiss();
                    ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.delLeaveMsg(leaveMsg.id), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(Object o) {
                            LeaveMsgCommentEvent event = new LeaveMsgCommentEvent();
                            // The event carries parentId rather than the deleted reply's id;
                            // subscribers use it to reload that message's replies.
                            event.msgId = parentId;
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The base error handling runs first, then a failure toast is shown;
                            // no event is posted on error.
                            super.onError(t);
                            CpdailyToast.warnToast("删除失败");
                        }
                    });
                }
            });
            // Shown only after every listener is attached, so neither button can be pressed
            // unwired.
            dialog.show();
        }
    }
}
