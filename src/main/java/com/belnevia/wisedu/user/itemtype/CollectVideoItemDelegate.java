/*
 * Binds a collected post that points to a video resource into the video layout of the collection
 * list. isForViewType accepts an item whose delete status is not "DISABLE", whose struct type is
 * "REFER" and whose reference resource type is "VIDEO". convert fills the author's avatar and
 * name, the collect time, the reference title and a cover image.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * fuction：收藏页面：新视频布局
 */
public class CollectVideoItemDelegate implements ItemViewDelegate<FreshCollectVo> {


    private static final String STRUCT_TYPE = "REFER";
    /**
     * Matching "VIDEO" here and "NEWS" in CollectNewsItemDelegate splits "REFER" posts between the
     * two layouts by resource type.
     */
    private static final String RESOURCE_TYPE = "VIDEO";


    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_video_item;
    }

    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        // Any null along item, fresh or reference returns false, and a null delete status is not
        // treated as disabled.
        if (item != null) {
            String deleteStatus = item.getFreshDeleteStatus();
            if (!"DISABLE".equals(deleteStatus)) {
                FreshItem fresh = item.getFresh();
                if (fresh != null) {
                    String freshType = fresh.freshStructType;
                    if (STRUCT_TYPE.equals(freshType)) {
                        FreshResource reference = fresh.reference;
                        if (reference != null) {
                            String resourceType = reference.resourceType;
                            return RESOURCE_TYPE.equals(resourceType);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshCollectVo freshCollectVo, int position) {
        if (freshCollectVo != null) {
            FreshItem fresh = freshCollectVo.getFresh();
            if (fresh != null) {
                UserComplete user = fresh.user;
                if (user != null) {
                    holder.loadRoundImage(user.getImg(), R.id.collect_avatar,
                            user.getUserRole(), user.getGender());
                    holder.setText(R.id.collect_name, user.getDisplayName());
                    holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());

                }


                FreshResource reference = fresh.reference;

                if (reference != null) {
                    // The reference title, not the post's own content, fills the content view of
                    // this layout.
                    holder.setText(R.id.collect_video_content, reference.title);

                    String video = reference.imgUrl;
                    // Only a non-empty imgUrl loads a cover, through its small-image URL. When it
                    // is empty no image call is made, whereas the news delegate falls back to a
                    // default drawable.
                    if (!TextUtils.isEmpty(video)) {
                        holder.loadImage(ImageLoaderUtil.getSmallImageUrl(video), R.id.collect_video_cover);
                    }
                }

            }
        }
    }
}
