/*
 * Acts as the fallback FreshItem row: it matches every item, and it is the only delegate here
 * whose isDefault returns true. convert binds nothing, so the row shows layout_home_page_default
 * as inflated, whatever the item holds.
 */
package com.belnevia.wisedu.user.itemtype;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class HomePageDefaultItemDelegate implements ItemViewDelegate<FreshItem> {
  @Override
  public int getItemViewLayoutId() {
    return R.layout.layout_home_page_default;
  }

  @Override public boolean isForViewType(FreshItem item, int position) {
    return true;
  }

  @Override
  public void convert(ViewHolder holder, FreshItem o, int position) {

  }

  @Override
  public boolean isDefault() {
    return true;
  }
}
