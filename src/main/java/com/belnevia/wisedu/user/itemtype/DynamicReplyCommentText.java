/*
 * Binds a comment-type reply with no source image into the text-comment layout of the all-messages
 * list. isForViewType matches a reply whose imgUrls is null or empty and whose opType is "1" or
 * "5", which for those opTypes is the complement of DynamicReplyCommentImg. convert fills the
 * replier's avatar and name, the new flag, the reply body or deleted notice, the time, the source
 * text and a source-deleted mark.
 */
package com.belnevia.wisedu.user.itemtype;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.ReplyBean;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.user.utils.SpanStringUtils;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * function:动态---全部消息：静态--纯文字评论
 */
public class DynamicReplyCommentText implements ItemViewDelegate<ReplyBean> {

    /**
     * Passed to SpanStringUtils.getEmotionContent when the reply text is rendered.
     */
    private Context context;

    public DynamicReplyCommentText(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_reply_comment_text_item;
    }

    @Override
    public boolean isForViewType(ReplyBean item, int position) {

        String imgUrl = item.imgUrls;
        String type = item.opType;
        // Example: imgUrls null with opType "1" returns true, while opType "2" returns false and
        // goes to the praise delegates.
        return TextUtils.isEmpty(imgUrl) && ("1".equals(type)||"5".equals(type));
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
                holder.loadRoundImage(opUser.getImg(), R.id.reply_comment_text_avatar,
                        opUser.getUserRole(), opUser.getGender());
                holder.setText(R.id.reply_comment_text_name, opUser.getDisplayName());
            }


            // Both branches set the flag, so it always reflects isNew for the current reply.
            if (replyBean.isNew) {
                holder.setInVisible(R.id.reply_comment_text_flag, false);
            } else {
                holder.setInVisible(R.id.reply_comment_text_flag, true);
            }

            //判断数据自身被删
            if ("ENABLE".equals(replyBean.isDelete)) {
                holder.setVisible(R.id.linear_reply_comment_text, true);
                holder.setVisible(R.id.reply_comment_text_del_info, false);


                if (!TextUtils.isEmpty(replyBean.opImgUrls)) {
                    holder.loadImage(ImageLoaderUtil.getSmallImageUrl(replyBean.opImgUrls), R.id.reply_comment_text_icon);
                    holder.setVisible(R.id.reply_comment_text_icon, true);
                } else {
                    holder.setVisible(R.id.reply_comment_text_icon, false);
                }


                TextView contentView = holder.getView(R.id.reply_comment_text_content);
                if (!TextUtils.isEmpty(replyBean.opContent)) {
                    if (contentView != null) {
                        // The text is written first so that getEmotionContent can read it back
                        // from the view, and its result then replaces it.
                        contentView.setText(replyBean.opContent + "");
                        //加载表情图
                        contentView.setText(SpanStringUtils.getEmotionContent(context, contentView,
                                contentView.getText().toString()));
                        contentView.setVisibility(View.VISIBLE);
                    }
                } else {
                    contentView.setVisibility(View.GONE);
                }
            } else if ("DISABLE".equals(replyBean.isDelete)) {
                //自身被删
                holder.setVisible(R.id.linear_reply_comment_text, false);
                holder.setVisible(R.id.reply_comment_text_del_info, true);
            }
            // Concatenation with "" shows a null opTime as "null".
            holder.setText(R.id.reply_comment_text_time, replyBean.opTime + "");
            // The source message text fills this view directly, where the image variant loads a
            // picture.
            holder.setText(R.id.reply_comment_src_text, replyBean.content);

            //原始讯息来源是否被删
            if ("ENABLE".equals(replyBean.mainMsgDelType) && "ENABLE".equals(replyBean.msgDelType)) {
                // The mark is hidden only when both delete types are exactly "ENABLE"; null or any
                // other value in either field shows it.
                holder.setVisible(R.id.reply_comment_text_del, false);
            } else {
                holder.setVisible(R.id.reply_comment_text_del, true);
            }
        }


    }
}
