/*
 * Binds a GRAPHIC feed item with exactly three comma-separated image URLs into a three-thumbnail
 * layout with an image count. isForViewType splits imgUrls into the split field and convert reads
 * three entries from it. convert therefore depends on isForViewType having just matched the same
 * item. Date header, content text and pinned-top marker follow the same rules as the other graphic
 * rows.
 */
package com.belnevia.wisedu.user.itemtype;

import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class GraphicThreeItemDelegate implements ItemViewDelegate<FreshItem> {
  private static final String STRUCT_TYPE = "GRAPHIC";
  /**
   * Written on every isForViewType call, matched or not, and read by convert.
   */
  private String[] split = null;

  @Override
  public int getItemViewLayoutId() {
    return R.layout.layout_graphic_item_three;
  }

  @Override public boolean isForViewType(FreshItem item, int position) {
    if (item != null) {
      String imgUrls = item.imgUrls;
      if (!TextUtils.isEmpty(imgUrls)) {
        // Example: "a,b,c" gives three pieces and matches; "a,b,c,d" gives four and goes to the
        // four-image row instead; "a,b,c," still gives three, since split drops trailing empty
        // pieces.
        if (imgUrls.contains(",")) {
          split = imgUrls.split(",");
        } else {
          split = new String[]{imgUrls};
        }
        if (STRUCT_TYPE.equals(item.freshStructType) && split.length == 3) {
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
    // The date block is hidden entirely when isShowDate is false; otherwise the day always shows
    // and the month only for days other than today or yesterday.
    if (item.isShowDate) {
      holder.setText(R.id.page_day, item.day);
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
    holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[0]),R.id.three_graphic_one);
    holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[1]),R.id.three_graphic_two);
    holder.displayImage(ImageLoaderUtil.getSmallImageUrl(split[2]),R.id.three_graphic_three);
    // Here the count always equals 3, matching the three thumbnails bound above.
    holder.setText(R.id.page_info, "共" + split.length + "张");
    if (item.isHomePageTop) {
      holder.setVisible(R.id.home_page_top, true);
    } else {
      holder.setVisible(R.id.home_page_top, false);
    }
  }
}
