/*
 * Renders "REFER" feed items whose reference has resourceType "NEWS" into the same link layout
 * that CustomItemDelegate uses, showing the reference title and a small icon. A tap on the link
 * area opens the target through JumpUtils.jumpByUrl, preferring localUrl and falling back to
 * srcUrl.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.user.listener.OnClassmateListener;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class NewsItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {


  private static final String STRUCT_TYPE = "REFER";
  private static final String RESOURCE_TYPE = "NEWS";

  public NewsItemDelegate(Activity context, OnClassmateListener l) {
    super(context, l);
  }

  @Override
  public int getItemViewLayoutId() {
    return R.layout.link_item_delegate;
  }

  @Override
  public boolean isDefault() {
    return false;
  }

  @Override
  public boolean isForViewType(FreshItem item, int position) {
    return item != null && STRUCT_TYPE.equals(item.freshStructType)
      && item.reference != null
      && RESOURCE_TYPE.equals(item.reference.resourceType);
  }

  @Override
  public void convert(ViewHolder holder, final FreshItem item, int position) {
    if (item != null) {
      // The shared binding from the base class runs first; the link fields are filled only when
      // reference is not null.
      convertData(holder, item, position);
      final FreshResource freshResource = item.reference;
      if (freshResource != null) {
        // A null or empty imgUrl shows the bundled default_link icon instead of requesting an
        // image.
        if (!TextUtils.isEmpty(freshResource.imgUrl)) {
          holder.loadImage(ImageLoaderUtil.getSmallImageUrl(freshResource.imgUrl), R.id.link_icon);
        } else {
          holder.setImageResource(R.id.link_icon, R.drawable.default_link);
        }
        holder.setText(R.id.link_content, freshResource.title);
        holder.setOnClickListener(R.id.linear_link, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (item != null) {
              // The reference is read again when tapped, so the target comes from the item's
              // fields at that moment.
              FreshResource freshResource = item.reference;
              if (freshResource != null) {
                // localUrl wins when present; with only srcUrl set, srcUrl is used, and with both
                // empty the tap does nothing. The same fixed label string is passed as the last
                // argument in both calls.
                if (!TextUtils.isEmpty(freshResource.localUrl)) {

                  JumpUtils.jumpByUrl(context, freshResource.localUrl, true, "同学圈");

                } else if (!TextUtils.isEmpty(freshResource.srcUrl)) {
                  JumpUtils.jumpByUrl(context, freshResource.srcUrl, true, "同学圈");
                }
              }
            }
          }
        });
      }
    }
  }

}
