/*
 * Renders "REFER" feed items whose reference has resourceType "VIDEO" into the video layout shared
 * with LiveItemDelegate. After the inherited convertData, convert loads a medium-size cover from
 * reference.imgUrl and hides the live mark, since this type has no live state.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.app.Activity;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.user.listener.OnClassmateListener;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class VideoItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {
  private static final String RESOURCE_TYPE = "VIDEO";
  private static final String STRUCT_TYPE = "REFER";

  public VideoItemDelegate(Activity context, OnClassmateListener l) {
    super(context, l);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.video_item_delegate;
  }

  @Override
  public boolean isDefault() {
    return false;
  }

  @Override
  public boolean isForViewType(FreshItem item, int position) {
    // Short-circuit && makes a null item or a null reference fail the check instead of throwing a
    // NullPointerException.
    return item != null
      && STRUCT_TYPE.equals(item.freshStructType)
      && item.reference != null
      && RESOURCE_TYPE.equals(item.reference.resourceType);
  }

  @Override
  public void convert(ViewHolder holder, FreshItem item, int position) {
    if (item != null) {
      convertData(holder, item, position);
      FreshResource freshResource = item.reference;
      if (freshResource != null) {
        holder.loadImage(ImageLoaderUtil.getMiddleImageUrl(freshResource.imgUrl), R.id.video_cover);
        // The shared layout carries the live mark that LiveItemDelegate turns on, so it is hidden
        // here to keep video cards from showing it.
        holder.setVisible(R.id.layout_live_mark, false);
      }
    }
  }

}
