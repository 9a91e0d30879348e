/*
 * Binds a praise-type reply with no source image into the praise-text layout of the all-messages
 * list. isForViewType matches a reply whose imgUrls is null or empty and whose opType is "2" or
 * "3". convert fills the avatar, name, new flag, time, source text and a source-deleted mark.
 */
package com.belnevia.wisedu.user.itemtype;

import android.content.Context;
import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.ReplyBean;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * function:动态---全部消息：静态--纯文字赞
 */
public class DynamicReplyPraiseText implements ItemViewDelegate<ReplyBean> {

    private Context context;

    public DynamicReplyPraiseText(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_reply_praise_text_item;
    }

    @Override
    public boolean isForViewType(ReplyBean item, int position) {

        String imgUrl = item.imgUrls;
        String type = item.opType;
        // Example: imgUrls null with opType "2" returns true, while a non-empty imgUrls goes to
        // DynamicReplyPraiseImg.
        return TextUtils.isEmpty(imgUrl) && ("2".equals(type)||"3".equals(type));
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final ReplyBean replyBean, int position) {

        if (replyBean != null) {
            UserComplete opUser = replyBean.opUser;
            if (opUser != null) {
                holder.loadRoundImage(opUser.getImg(), R.id.reply_praise_text_avatar,
                        opUser.getUserRole(), opUser.getGender());
                holder.setText(R.id.reply_praise_text_name, opUser.getDisplayName());
            }


            // Set on both branches, so the flag always follows isNew for this reply.
            if (replyBean.isNew) {
                holder.setInVisible(R.id.reply_praise_text_flag, false);
            } else {
                holder.setInVisible(R.id.reply_praise_text_flag, true);
            }



            // A null opTime is shown as "null" because of the concatenation with "".
            holder.setText(R.id.reply_praise_text_time, replyBean.opTime + "");
            // The source message's text is shown directly, and no reply body is bound in this
            // layout.
            holder.setText(R.id.reply_praise_src_text, replyBean.content);


            //原始讯息来源是否被删
            if ("ENABLE".equals(replyBean.mainMsgDelType) && "ENABLE".equals(replyBean.msgDelType)) {
                // The mark stays hidden only when both mainMsgDelType and msgDelType equal
                // "ENABLE".
                holder.setVisible(R.id.reply_praise_text_del, false);
            } else {
                holder.setVisible(R.id.reply_praise_text_del, true);
            }

        }


    }
}
