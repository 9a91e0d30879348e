/*
 * Renders a comment row with a commenter and no commentee in a leave message detail list. The
 * avatar and name open the commenter's home page, and the name reads "我" for the logged-in user.
 * The content shows topic highlights and emotion images. A long press opens a copy popup, which
 * also offers delete to a manager, the message owner or the commenter. A confirmed delete calls
 * delLeaveMsg and then posts a LeaveMsgCommentEvent carrying parentId, which LeaveMsgFragment
 * handles.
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
import com.belnevia.wisedu.spannable.ExpandTextViewForFreshCommentItem;
import com.belnevia.wisedu.user.listener.OnPopDelCommentListener;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ShowCopyPopUtils;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.belnevia.wisedu.widget.CpdailyToast;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

public class LeaveMsgDetailItemViewDelegate implements ItemViewDelegate<LeaveMsg> {

    private Activity context;
    /**
     * Read once at construction and may be null; the long-press handler falls back to an empty id
     * when it is.
     */
    private LoginUserInfo userInfo;
    private boolean isManager;//是否是管理员身份
    /**
     * Id of the message whose detail is shown; a delete sends it back in the event rather than the
     * deleted row's own id.
     */
    private long parentId;

    public LeaveMsgDetailItemViewDelegate(Activity context, long parentId){
        this.context = context;
        userInfo = SystemManager.getInstance().getLoginUserInfo();
        this.parentId = parentId;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_leave_msg_detail_item;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    @Override
    public boolean isForViewType(LeaveMsg item, int position) {
        if(item != null){
            UserSimple commenter = item.commenter;
            UserSimple commentee = item.commentee;
            if(commenter != null && commentee == null){
                return true;
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final LeaveMsg leaveMsg, int position) {
        final UserSimple commenter = leaveMsg.commenter;
        // Without a commenter, the holder is left as the previous binding set it.
        if(commenter != null){
            holder.loadRoundImage(commenter.avatar, R.id.comment_user_icon, commenter.getUserRole(), "");
            holder.setOnClickListener(R.id.comment_user_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Goto.gotoHomePage(context, commenter.getId(), commenter.getUserRole());
                }
            });
            String displayName;
            if(TextUtils.equals(SystemManager.getInstance().getUserId(), commenter.getId())){
                displayName = "我";
            }else{
                displayName = commenter.getDisplayName();
            }
            holder.setText(R.id.comment_user_name, displayName);
            holder.setOnClickListener(R.id.comment_user_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Goto.gotoHomePage(context, commenter.getId(), commenter.getUserRole());
                }
            });

            holder.setText(R.id.comment_time, leaveMsg.createTimeStr);

            ExpandTextViewForFreshCommentItem tv = (ExpandTextViewForFreshCommentItem) holder.getView(R.id.comment_content);
            SpannableString spannableString = new SpannableString(leaveMsg.content);
            // Topic highlighting is applied first and emotion spans are added on top of it.
            tv.setText(
                    SpanStringUtils.getEmotionContent(
                            //设置话题高亮
                            SpanStringUtils.getTopicContent(spannableString)
                    ), false);

            final LinearLayout linearLayout = holder.getView(R.id.linear_leave_msg_detail_item);
            linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //长按复制
                    //按照顺寻拼接
                    SpannableStringBuilder sp = new SpannableStringBuilder();
                    String contentBodyStr = leaveMsg.content;
                    // The copy text gets emotion spans only, and toString drops all spans, so the
                    // popup receives the plain content.
                    SpannableString spannableString = SpanStringUtils.getEmotionContent(contentBodyStr);
                    sp.append(spannableString);
                    String userId = userInfo != null ? userInfo.id : "";
                    // Delete is offered to a manager, the message's userId or the commenter's
                    // userId. Passing a listener rather than null is what adds delete to the
                    // popup. commenter is non-null here because convert checked it first.
                    if (isManager || TextUtils.equals(userId, leaveMsg.userId) || TextUtils.equals(userId, leaveMsg.commenter.userId)) {//可以删除
                        ShowCopyPopUtils.showCopyPopWindow(context, linearLayout, 1, null, sp.toString(), new OnPopDelCommentListener() {
                            @Override
                            public void onDel() {
                                showDelCommentDialog(leaveMsg);
                            }
                        });
                    } else {
                        ShowCopyPopUtils.showCopyPopWindow(context, linearLayout, 1, null, sp.toString(), null);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * If getCenterDialog returns null, nothing is shown and nothing is deleted.
     */
    private void showDelCommentDialog(final LeaveMsg leaveMsg) {
        Dialog dialog = DialogUtils.getCenterDialog(context, R.layout.layout_confirm_dialog);
        if (dialog != null) {
            TextView message = (TextView) dialog.findViewById(R.id.confirm_message);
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
                    // The dialog closes before the request, so the result is reported only by the
                    // event or the error toast.
                    dialog.dismiss();
                    ServiceHelper.getInstance().makeRequest(BasePresenter.mBaseMediaApi.delLeaveMsg(leaveMsg.id), new BaseObserver<Object>() {
                        @Override
                        public void onNextDo(Object bean) {
                            LeaveMsgCommentEvent event = new LeaveMsgCommentEvent();
                            // Only msgId is set. When parentId is above zero, LeaveMsgFragment
                            // refreshes that message's comment preview instead of reloading the
                            // whole list.
                            event.msgId = parentId;
                            EventBus.getDefault().post(event);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The base error handling runs first, then the user sees the
                            // delete-failed warning.
                            super.onError(throwable);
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
