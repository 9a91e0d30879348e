/*
 * Renders a collected post that points to a consult resource, using the shared link-style row
 * layout. isForViewType accepts an item only when it is not marked DISABLE, its post has struct
 * type REFER and the post's reference has resource type CONSULT. convert then fills the row from
 * the post and from that reference. convert checks each level of the object chain for null and
 * skips the rest of the binding when a level is missing.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.user.bean.FreshCollectVo;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 收藏资讯
 */

public class CollectConsultItemDelegate implements ItemViewDelegate<FreshCollectVo> {
    /**
     * Together these two values pick consult references out of REFER posts. The live delegate uses
     * the same struct type with a different resource type.
     */
    private static final String STRUCT_TYPE = "REFER";
    private static final String RESOURCE_TYPE = "CONSULT";

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_collect_link_item;
    }

    @Override
    public boolean isForViewType(FreshCollectVo item, int position) {
        // DISABLE items belong to the deletion delegate, so rejecting them here keeps both
        // delegates from claiming the same item.
        if (item != null && !"DISABLE".equals(item.getFreshDeleteStatus())) {
            FreshItem freshItem = item.getFresh();
            if (freshItem != null && STRUCT_TYPE.equals(freshItem.freshStructType)) {
                FreshResource freshResource = freshItem.reference;
                if (freshResource != null && RESOURCE_TYPE.equals(freshResource.resourceType)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, FreshCollectVo freshCollectVo, int position) {
        if (freshCollectVo != null) {
            FreshItem freshItem = freshCollectVo.getFresh();
            if (freshItem != null) {
                ImageView collectAvatar = holder.getView(R.id.collect_avatar);
                // The avatar is always the fixed local consult drawable, not a user picture. It is
                // skipped if the layout has no view with that id.
                if (collectAvatar != null)
                    ImageLoaderUtil.displayLocalAvatar(collectAvatar, R.drawable.collect_consult);
                // An empty or null circleName falls back to the literal label 资讯.
                holder.setText(R.id.collect_name, TextUtils.isEmpty(freshItem.circleName) ? "资讯" : freshItem.circleName);
                holder.setText(R.id.collect_time, freshCollectVo.getCollectTime());
                // The content row is hidden for empty content and shown otherwise. Both states are
                // set on every bind because rows are reused for other items.
                if (TextUtils.isEmpty(freshItem.content)) {
                    holder.setVisible(R.id.collect_link_text_content, false);
                } else {
                    holder.setVisible(R.id.collect_link_text_content, true);
                    holder.setAtText(R.id.collect_link_text_content, freshItem);
                }

                // When the post has no reference, the title and link image are left as they are.
                FreshResource reference = freshItem.reference;
                if (reference != null) {
                    holder.setText(R.id.collect_link_title, reference.title);
                    if (!TextUtils.isEmpty(reference.consultImg)) {
                        // consultImg may list several images separated by commas, and only the
                        // first is shown. For example, "a.jpg,b.jpg" loads the small version of
                        // a.jpg.
                        String[] imgArray = reference.consultImg.split(",");
                        if (imgArray != null) {
                            holder.loadImage(ImageLoaderUtil.getSmallImageUrl(imgArray[0]), R.id.collect_link_img);
                        } else {
                            holder.loadImage(ImageLoaderUtil.getSmallImageUrl(reference.consultImg), R.id.collect_link_img);
                        }

                    } else {
                        // With no consult image at all, the row shows the default link picture.
                        holder.setImageResource(R.id.collect_link_img, R.drawable.default_link);
                    }
                }
            }
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
