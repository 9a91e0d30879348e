/*
 * Renders "REFER" feed items whose reference has resourceType "LIVE" into the video layout that
 * VideoItemDelegate also uses. After the inherited convertData, convert loads a medium-size cover
 * from reference.imgUrl, shows the live mark and sets its state text from liveState.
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

public class LiveItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {

  private static final String STRUCT_TYPE = "REFER";
  private static final String RESOURCE_TYPE = "LIVE";


  public LiveItemDelegate(Activity context, OnClassmateListener l) {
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
    // Both the struct type and the reference's resource type must match. VideoItemDelegate uses
    // the same struct type and differs only in requiring resourceType "VIDEO".
    return item != null
      && STRUCT_TYPE.equals(item.freshStructType)
      && item.reference != null
      && RESOURCE_TYPE.equals(item.reference.resourceType);
  }

  @Override
  public void convert(ViewHolder holder, FreshItem item, int position) {
    if (item != null) {
      // The shared binding runs before the live-specific views are filled.
      convertData(holder, item, position);
      FreshResource freshResource = item.reference;
      if (freshResource != null) {
        holder.loadImage(ImageLoaderUtil.getMiddleImageUrl(freshResource.imgUrl), R.id.video_cover);
        // The mark is set visible every time because VideoItemDelegate hides the same view in the
        // shared layout.
        holder.setVisible(R.id.layout_live_mark, true);
        // "LIVE" shows 即将开始, "LIVEIN" shows "LIVE" and "LIVEEND" shows 回放. Any other value clears
        // live_state text.
        if ("LIVE".equals(freshResource.liveState)) {
          holder.setText(R.id.live_state, "即将开始");
        } else if ("LIVEIN".equals(freshResource.liveState)) {
          holder.setText(R.id.live_state, "LIVE");
        } else if ("LIVEEND".equals(freshResource.liveState)) {
          holder.setText(R.id.live_state, "回放");
        } else {
          holder.setText(R.id.live_state, "");
        }
      }
    }
  }

}
