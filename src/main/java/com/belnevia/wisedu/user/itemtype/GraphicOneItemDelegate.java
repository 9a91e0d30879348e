/*
 * Binds a GRAPHIC feed item with exactly one image URL into a single-thumbnail layout, with a
 * short-video icon when the item has a small video URL. isForViewType stores the split URLs in a
 * field that convert later reads, so convert must follow a true isForViewType for the same item.
 * Date header, content text and pinned-top marker are bound the same way as in the other graphic
 * rows.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class GraphicOneItemDelegate implements ItemViewDelegate<FreshItem> {
  private static final String STRUCT_TYPE = "GRAPHIC";
  /**
   * Set by each isForViewType call; convert reads only the first piece.
   */
  private String[] split = null;

  @Override
  public int getItemViewLayoutId() {
    return R.layout.layout_graphic_item_one;
  }

  @Override public boolean isForViewType(FreshItem item, int position) {
    if (item != null) {
      String imgUrls = item.imgUrls;
      if (!TextUtils.isEmpty(imgUrls)) {
        // The one-image test is made after splitting: "a" gives one piece and matches, "a,b" gives
        // two and does not, and "a," gives one because split drops trailing empty pieces.
        if (imgUrls.contains(",")) {
          split = imgUrls.split(",");
        } else {
          split = new String[]{imgUrls};
        }
        if (STRUCT_TYPE.equals(item.freshStructType) && split.length == 1) {
          return true;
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
  public void convert(ViewHolder holder, FreshItem item, int position) {
    if (item.isShowDate) {
      holder.setText(R.id.page_day, item.day);
      // Today and yesterday items hide the month label and show only the day.
      if (item.isShowToday || item.isShowYerstoday) {
        holder.setVisible(R.id.page_month, false);
      } else {
        holder.setVisible(R.id.page_month, true);
        holder.setText(R.id.page_month, item.month + "月");
      }
      holder.setVisible(R.id.page_day, true);
    } else {
      holder.setVisible(R.id.page_day, false);
      holder.setVisible(R.id.page_month, false);
    }
    holder.setAtText(R.id.page_content, item);
    holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[0]),R.id.one_graphic_one);
    // A null or empty small-video URL hides the icon; both branches set visibility, so a recycled
    // row does not keep the icon from an earlier video item.
    if(TextUtils.isEmpty(item.getSmallVideoUrl())){
      holder.setVisible(R.id.short_video_icon,false);
    }else{
      holder.setVisible(R.id.short_video_icon,true);
    }
    // Both branches are needed because recycled rows keep the marker's earlier visibility.
    if (item.isHomePageTop) {
      holder.setVisible(R.id.home_page_top, true);
    } else {
      holder.setVisible(R.id.home_page_top, false);
    }
  }
}
