/*
 * Binds one feed row for a video article as an inline player. isForViewType claims items whose
 * reference is a CONSULT resource with consult item type VIDEO. convert fills the player with the
 * video address, title, cover and duration, then sets the title, source line, read count and
 * publish time. The isRecommend flag, set through setIsRecommend, decides whether the source line
 * always shows the circle name.
 */
package com.belnevia.wisedu.consult.itemtype;

import android.text.TextUtils;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.consult.video.JZCustomVideoPlayer;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

//资讯视频 默认大布局
public class ConsultVideoItemDelegate implements ItemViewDelegate<FreshItem> {
    /**
     * Defaults to false; rows bound after setIsRecommend(true) show the circle name even when an
     * original author exists.
     */
    private boolean isRecommend;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recycler_view_item_single_big;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        // The constants sit on the left of equals, so a null resource type or consult item type
        // simply fails the match.
        if (null != item && null != item.reference
                && "CONSULT".equals(item.reference.resourceType) && "VIDEO".equals(item.reference.getConsultItemType())) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshItem freshItem, int position) {
        if (null != freshItem ) {
            FreshResource resource = freshItem.reference;
            if (resource == null) return;

            // The category marker is shown only for pinned items and is hidden otherwise, so a
            // recycled row does not keep it.
            if(freshItem.isTop){
                holder.setVisible(R.id.category, true);
            }else {
                holder.setVisible(R.id.category, false);
            }

            // The layout holds both a player and a static cover; this row shows the player and
            // hides the cover.
            holder.setVisible(R.id.video_player_list, true);
            holder.setVisible(R.id.cover_single_big, false);
            JZCustomVideoPlayer videoPlayer = holder.getView(R.id.video_player_list);
            // Without the player or its thumbnail view, player setup, cover and duration are
            // skipped, but the text fields below are still bound.
            if(videoPlayer != null && videoPlayer.thumbImageView != null) {
                videoPlayer.setUp(resource.videoAddress,1,
                        TextUtils.isEmpty(resource.getTitle()) ? "" : resource.getTitle());
                //封面直接用ImageView显示
                ImageLoaderUtil.displayRecRoundImg(ImageLoaderUtil.getBigImageUrl(resource.consultImg), videoPlayer.thumbImageView);
                videoPlayer.duration.setText(""+resource.videoDuration);
                videoPlayer.duration.setVisibility(View.VISIBLE);
                //修改背景无黑边
                videoPlayer.videoRoot.setBackgroundResource(R.drawable.shape_consult_video_bg);
            }

            holder.setTextAndColor(freshItem.freshId, R.id.content_single_big, ""+resource.title);
            if (isRecommend) {
                holder.setText(R.id.time_single_big, ""+freshItem.circleName);
            } else {
                // Outside recommendations the original author is preferred, with the circle name
                // used when the author is empty.
                holder.setText(R.id.time_single_big,
                        TextUtils.isEmpty(resource.originalAuthor) ? freshItem.circleName : resource.originalAuthor);
            }

            //阅读量为0时隐藏阅读量
            if (freshItem.readNum == 0) {
                // Hiding the count on zero keeps a recycled row from showing an older count; a
                // count of 35 shows as 35 followed by a fixed suffix.
                holder.setVisible(R.id.author_single_big, false);
            } else {
                holder.setVisible(R.id.author_single_big, true);
                holder.setText(R.id.author_single_big, freshItem.readNum + "\u9605\u8bfb");
            }
            //右下角显示发布时间
            holder.setText(R.id.big_publish_time, freshItem.publishTime);

        }
    }

    /**
     * This affects only rows bound after the call; rows already on screen keep their source line
     * until they are rebound.
     */
    public void setIsRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
