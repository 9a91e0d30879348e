/*
 * Sizes each list cell from a fifth of the screen width, making the first cell wider with extra
 * left padding, and loads a derived image URL into it. It accepts every item, so it alone renders
 * whatever list it is added to.
 */
package com.belnevia.wisedu.user.homepage;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class HomePageAblumItemDelegate implements ItemViewDelegate<String> {
    /**
     * A fifth of the screen width in pixels, computed once when the delegate is built, so later
     * screen-size changes are not picked up by this instance.
     */
    private int itemWidth;

    public HomePageAblumItemDelegate() {
        itemWidth = UIUtils.getScreenWidth() / 5;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_ablum_item;
    }

    @Override
    public boolean isForViewType(String item, int position) {
        // Accepts every item and position, so no other delegate is needed for this data.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        RelativeLayout ablumItem = holder.getView(R.id.ablum_item);
        if (ablumItem != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ablumItem.getLayoutParams();
            if (params != null) {
                // The first cell gets 20dp left padding and a width 13dp above the base, while
                // later cells are 7dp below it. Height is base minus 7dp in both cases. For
                // example, with a base of 216px and 1dp = 3px, the first cell is 255x195 and the
                // others are 195x195.
                if (position == 0) {
                    ablumItem.setPadding(UIUtils.dip2px(20), 0, UIUtils.dip2px(5), 0);
                    params.width = itemWidth + UIUtils.dip2px(13);
                    params.height = itemWidth - UIUtils.dip2px(7);
                } else {
                    ablumItem.setPadding(0, 0, UIUtils.dip2px(5), 0);
                    params.width = itemWidth - UIUtils.dip2px(7);
                    params.height = itemWidth - UIUtils.dip2px(7);
                }
                // Setting the params back is what makes the view apply the new width and height;
                // changing the object alone does not request a new layout.
                ablumItem.setLayoutParams(params);
            }
        }
        holder.loadConsultImage(ImageLoaderUtil.getMiddleImageUrl(s), R.id.ablum_img);
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
