/*
 * Binds one head-wear item into a cell of a three-column grid. It sets the cell's width and
 * margins from its position, picks a bordered or white background from the selection value, and
 * shows either a price panel or an owned/worn panel based on the item's flags.
 */
package com.belnevia.wisedu.plus.ui.headwear.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

import com.module.basis.comm.publicclazz.TopknotVo;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class HeadWearItemDelegate implements ItemViewDelegate<TopknotVo> {

    /**
     * Computed once per delegate instance: screen width minus three 20dp gaps, split into three
     * columns. For example, a 1080px screen at 3x density gives 20dp = 60px, so (1080 − 180) / 3 =
     * 300px per cell.
     */
    private int itemWidth=(UIUtils.getScreenWidth()-UIUtils.dip2px(20)*3)/3;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_head_wear_item;
    }

    @Override
    public boolean isForViewType(TopknotVo item, int position) {
        // Matches every item, so this is the adapter's only view type.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, TopknotVo item, int position) {
        // A null item returns before any view is touched, so the holder keeps whatever it showed
        // last.
        if (item==null)
            return;

        LinearLayout linearItem = (LinearLayout)holder.getView(R.id.item_view);
        if (linearItem != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)linearItem.getLayoutParams();
            if (layoutParams != null) {
                // Positions 0 to 2 form the first row and get no top margin. From position 3 on,
                // each row gets a 10dp gap above it.
                if (position>=3) {
                    layoutParams.topMargin = UIUtils.dip2px(10);
                } else {
                    layoutParams.topMargin = 0;
                }

                // Columns 0 and 1 get a 10dp right gap and column 2 gets none. For example,
                // position 5 gives 5 % 3 = 2, so it has no right margin. Both branches set the
                // value because a recycled holder would otherwise keep an old margin.
                if ((position%3==0) || (position%3==1)) {
                    layoutParams.rightMargin = UIUtils.dip2px(10);
                } else {
                    layoutParams.rightMargin = 0;
                }
                layoutParams.width = itemWidth;
                linearItem.setLayoutParams(layoutParams);
            }
        }

        // A selectedPosition above zero draws the bordered shape. Zero or below resets the cell to
        // white.
        if (item.getSelectedPosition()>0) {
            holder.setBackground(R.id.item_view, UIUtils.getDrawable(R.drawable.shape_head_wear_border));
        } else {
            holder.setBackgroundColor(R.id.item_view, UIUtils.getColor(R.color.white));
        }
        holder.loadRoundImage(item.getBackgroundImg(), R.id.head_wear_bg, "", "");
        holder.displayImage(item.getIcon(), R.id.head_wear_img);
        holder.setText(R.id.head_wear_name, item.getName());

        // A worn item shows both the "get" and "worn" markers. A bought item shows only "get". Any
        // other item shows the price panel instead.
        if (item.isSwear()) {
            holder.setVisible(R.id.linear_head_wear_price, false);
            holder.setVisible(R.id.linear_head_wear_info, true);
            holder.setVisible(R.id.head_wear_get, true);
            holder.setVisible(R.id.head_wear_swear, true);
        } else if(item.isBought()) {
            holder.setVisible(R.id.linear_head_wear_price, false);
            holder.setVisible(R.id.linear_head_wear_info, true);
            holder.setVisible(R.id.head_wear_get, true);
            holder.setVisible(R.id.head_wear_swear, false);
        } else {
            holder.setVisible(R.id.linear_head_wear_price, true);
            holder.setVisible(R.id.linear_head_wear_info, false);
            // Concatenating with the empty string turns the numeric cost into text.
            holder.setText(R.id.head_wear_price, ""+item.getCost());
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
