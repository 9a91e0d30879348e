/*
 * Binds a comment-type reply whose source carries images into the image-comment layout of the
 * all-messages list. isForViewType accepts a reply with a non-empty imgUrls and opType "1" or "5",
 * and DynamicReplyCommentText takes the same opTypes when imgUrls is empty. convert fills the
 * replier's avatar and name and the new flag, then, depending on isDelete, either the reply body
 * or the deleted notice. It then sets the time, the first source image, a video mark and a
 * source-deleted mark.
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
 * function:动态---全部消息：静态--评论图片
 */
public class DynamicReplyCommentImg implements ItemViewDelegate<ReplyBean> {

    /**
     * Passed to SpanStringUtils.getEmotionContent when the reply text is rendered.
     */
    private Context context;

    public DynamicReplyCommentImg(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_reply_comment_img_item;
    }

    @Override
    public boolean isForViewType(ReplyBean item, int position) {

        if (item != null) {
            String imgUrl = item.imgUrls;
            // Example: imgUrls "a.jpg" with opType "5" matches, while opType "2" returns false and
            // is left for the praise delegates.
            if (!TextUtils.isEmpty(imgUrl)) {
                String type = item.opType;
                return "1".equals(type)||"5".equals(type);
            }
        }

        return false;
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
                holder.loadRoundImage(opUser.getImg(), R.id.reply_comment_img_avatar,
                        opUser.getUserRole(), opUser.getGender());
                holder.setText(R.id.reply_comment_img_name, opUser.getDisplayName());
            }


            // The flag is set on both branches, so its state always follows isNew for the reply
            // being bound.
            if (replyBean.isNew) {
                holder.setInVisible(R.id.reply_comment_img_flag, false);
            } else {
                holder.setInVisible(R.id.reply_comment_img_flag, true);
            }

            //判断数据自身被删
            if ("ENABLE".equals(replyBean.isDelete)) {
                holder.setVisible(R.id.linear_reply_comment_img, true);
                holder.setVisible(R.id.reply_comment_img_del_info, false);


                // The replier's own image (opImgUrls) is loaded at small size when present and
                // hidden otherwise.
                if (!TextUtils.isEmpty(replyBean.opImgUrls)) {
                    holder.loadImage(ImageLoaderUtil.getSmallImageUrl(replyBean.opImgUrls), R.id.reply_comment_img_icon);
                    holder.setVisible(R.id.reply_comment_img_icon, true);
                } else {
                    holder.setVisible(R.id.reply_comment_img_icon, false);
                }


                TextView contentView = holder.getView(R.id.reply_comment_img_content);
                if (!TextUtils.isEmpty(replyBean.opContent)) {
                    if (contentView != null) {
                        // The plain text is written first so that getEmotionContent can read it
                        // back from the view; its result then replaces it.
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
                holder.setVisible(R.id.linear_reply_comment_img, false);
                holder.setVisible(R.id.reply_comment_img_del_info, true);
            }
            // Appending "" means a null opTime is shown as the text "null" instead of being passed
            // as null.
            holder.setText(R.id.reply_comment_img_time, replyBean.opTime + "");

            String imgUrls = replyBean.imgUrls;
            // The source image, the video mark and the source-deleted mark are set only for a
            // non-empty imgUrls.
            if (!TextUtils.isEmpty(imgUrls)) {
                // Only the first entry of a comma-separated list is loaded: "a.jpg,b.jpg" loads
                // the small URL of "a.jpg".
                if (imgUrls.contains(",")) {
                    //多图
                    String[] imgArray = imgUrls.split(",");
                    if (imgArray != null && imgArray.length > 0) {
                        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(imgArray[0]), R.id.reply_comment_img_src_img);
                    }
                } else {
                    //单图
                    holder.loadImage(ImageLoaderUtil.getSmallImageUrl(imgUrls), R.id.reply_comment_img_src_img);
                }

                //快讯视频
                if ("VIDEO".equals(replyBean.msgType)) {
                    holder.setVisible(R.id.reply_comment_img_mark_type, true);
                } else {
                    holder.setVisible(R.id.reply_comment_img_mark_type, false);
                }
                //小视频
                if (replyBean.isSmallVideo()) {
                    holder.setVisible(R.id.reply_comment_img_mark_type, true);
                } else {
                    holder.setVisible(R.id.reply_comment_img_mark_type, "VIDEO".equals(replyBean.msgType));
                }

                //录播
                if (replyBean.isConsultVideo()) {
                    holder.setVisible(R.id.reply_comment_img_mark_type, true);
                } else {
                    holder.setVisible(R.id.reply_comment_img_mark_type,
                            "VIDEO".equals(replyBean.msgType) || replyBean.isSmallVideo());
                }


                //来源被删
                if ("ENABLE".equals(replyBean.mainMsgDelType) && "ENABLE".equals(replyBean.msgDelType)) {
                    holder.setVisible(R.id.reply_comment_img_del, false);
                } else {
                    holder.setVisible(R.id.reply_comment_img_del, true);
                }
            }
        }


    }
}
