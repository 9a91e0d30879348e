/*
 * Binds a praise-type reply whose source has images into the praise-image layout of the
 * all-messages list. isForViewType accepts a non-empty imgUrls with opType "2" or "3", and
 * DynamicReplyPraiseText takes the same opTypes when imgUrls is empty. convert fills the avatar,
 * name, new flag and time, then the first source image, a video mark and a source-deleted mark.
 * Unlike the comment layouts, it shows no reply body and no deleted notice.
 */
package com.belnevia.wisedu.user.itemtype;

import android.content.Context;
import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.ReplyBean;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * function：动态---全部消息：静态--赞+截屏  item
 */
public class DynamicReplyPraiseImg implements ItemViewDelegate<ReplyBean> {

    private Context context;

    public DynamicReplyPraiseImg(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_dynamic_reply_praise_img_item;
    }

    @Override
    public boolean isForViewType(ReplyBean item, int position) {

        String imgUrl = item.imgUrls;
        String type = item.opType;
        // Example: imgUrls "a.jpg" with opType "3" returns true, while the same URLs with opType
        // "1" are left for DynamicReplyCommentImg.
        return !TextUtils.isEmpty(imgUrl) && ("2".equals(type)||"3".equals(type));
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
                holder.loadRoundImage(opUser.getImg(), R.id.reply_praise_img_avatar,
                        opUser.getUserRole(), opUser.getGender());
                holder.setText(R.id.reply_praise_img_name, opUser.getDisplayName());
            }


            // The flag is written on both branches, so a reused holder follows this reply's isNew.
            if (replyBean.isNew) {
                holder.setInVisible(R.id.reply_praise_img_flag, false);
            } else {
                holder.setInVisible(R.id.reply_praise_img_flag, true);
            }



            // Appending "" turns a null opTime into the text "null".
            holder.setText(R.id.reply_praise_img_time, replyBean.opTime + "");


            String imgUrls = replyBean.imgUrls;
            // The image and both marks are set only when imgUrls is non-empty.
            if (!TextUtils.isEmpty(imgUrls)) {
                // For a comma-separated list only the first entry is loaded, e.g. "a.jpg,b.jpg"
                // loads the small URL of "a.jpg".
                if (imgUrls.contains(",")) {
                    //多图
                    String[] imgArray = imgUrls.split(",");
                    if (imgArray.length>0) {
                        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(imgArray[0]), R.id.reply_priase_img_src_img);
                    }

                } else {
                    //单图
                    holder.loadImage(ImageLoaderUtil.getSmallImageUrl(imgUrls), R.id.reply_priase_img_src_img);
                }

                //快讯视频
                if ("VIDEO".equals(replyBean.msgType)) {
                    holder.setVisible(R.id.reply_praise_img_mark_type, true);
                } else {
                    holder.setVisible(R.id.reply_praise_img_mark_type, false);
                }
                //小视频
                if (replyBean.isSmallVideo()) {
                    holder.setVisible(R.id.reply_praise_img_mark_type, true);
                } else {
                    holder.setVisible(R.id.reply_praise_img_mark_type, "VIDEO".equals(replyBean.msgType));
                }

                //录播
                if (replyBean.isConsultVideo()) {
                    holder.setVisible(R.id.reply_praise_img_mark_type, true);
                } else {
                    holder.setVisible(R.id.reply_praise_img_mark_type,
                            "VIDEO".equals(replyBean.msgType) || replyBean.isSmallVideo());
                }


                //来源被删
                if ("ENABLE".equals(replyBean.mainMsgDelType) && "ENABLE".equals(replyBean.msgDelType)) {
                    holder.setVisible(R.id.reply_praise_img_del, false);
                } else {
                    holder.setVisible(R.id.reply_praise_img_del, true);
                }
            }
        }


    }
}
