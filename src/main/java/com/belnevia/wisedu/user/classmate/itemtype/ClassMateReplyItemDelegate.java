/*
 * Draws the new-replies banner in the classmate feed. A FreshItem carrying a ReplyBean shows the
 * replying user's avatar and a count of new messages. Tapping the banner opens ReplyActivity with
 * that count as an extra.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.activity.ReplyActivity;
import com.belnevia.wisedu.user.bean.ReplyBean;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class ClassMateReplyItemDelegate implements ItemViewDelegate<FreshItem> {

    private Activity context;

    public ClassMateReplyItemDelegate(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_classmate_circle_reply;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item != null && item.getReplyBean() != null;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem item, int position) {
        // Avatar loading gets the user's role and gender along with the image URL; with no opUser,
        // only the count is set.
        ReplyBean replyBean = item.getReplyBean();
        if (replyBean != null) {
            UserComplete userComplete = replyBean.opUser;
            if (userComplete != null) {
                holder.loadRoundImage(userComplete.getImg(), R.id.reply_user_icon, userComplete.getUserRole(), userComplete.getGender());
            }

            // The count text is the number followed by the 条新消息 suffix, so 3 shows as "3条新消息".
            holder.setText(R.id.reply_msg_count, (replyBean.getNum() + "条新消息"));
        }

        holder.setOnClickListener(R.id.relative_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is passed under the "reply_new_num" extra key, and the stored Activity
                // starts the screen.
                Intent intent = new Intent(context, ReplyActivity.class);
                intent.putExtra("reply_new_num", replyBean.getNum());
                context.startActivity(intent);
            }
        });
    }
}
