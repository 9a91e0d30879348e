/*
 * Fallback delegate that draws any feed item with the inherited convertData into
 * default_item_delegate, then hides four extra views: the more block, the done mark, the triangle
 * and the circle background.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class DefaultItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {
  @Override
  public int getItemViewLayoutId() {
    return R.layout.default_item_delegate;
  }

  @Override
  public boolean isForViewType(FreshItem item, int position) {
    // Accepts every item, null included; isDefault returning true is what sets it apart from the
    // typed delegates.
    return true; // 默认为true；
  }

  @Override
  public boolean isDefault() {
    return true;
  }

  @Override
  public void convert(ViewHolder holder, FreshItem freshItem, int position) {
    if (freshItem != null) {
      convertData(holder, freshItem, position);
      holder.setVisible(R.id.relative_class_mate_more, false);
      holder.setVisible(R.id.user_done, false);
      holder.setVisible(R.id.triangle, false);
      holder.setVisible(R.id.circle_bg, false);
    }
  }
}
