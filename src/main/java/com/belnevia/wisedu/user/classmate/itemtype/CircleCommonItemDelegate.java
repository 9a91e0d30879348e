/*
 * Draws one ordinary circle card in the horizontal circle strip. It claims Circle items tagged
 * "common" and shows the circle's icon, bold name and member count. When tapped, it opens the
 * circle's home page unless the circle is flagged as an H5 URL.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.Circle;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.belnevia.wisedu.widget.glide.GlideRoundTransform;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 普通的圆圈Item
 */

public class CircleCommonItemDelegate implements ItemViewDelegate<Circle> {

    /**
     * Used only for the click navigation; images load through UIUtils.getContext() instead.
     */
    private Context context;

    public CircleCommonItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_cirlce_common_item;
    }

    @Override
    public boolean isForViewType(Circle item, int position) {
        // Null items are rejected; the "common" tag is set on each non-null real circle by
        // CircleItemDelegate before the strip's adapter is built.
        return item != null && TextUtils.equals(item.getItemType(), "common");
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Circle item, int position) {
        if (item != null) {
            ImageView circleCover = holder.getView(R.id.circle_cover);
            if (circleCover != null) {
                // The icon is requested in its middle-size URL form and cropped to 12dp rounded
                // corners. It is kept in both memory and disk cache, and the same round shape
                // shows while loading and on failure.
                GlideApp.with(UIUtils.getContext())
                        .load(ImageLoaderUtil.getMiddleImageUrl(item.icon))
                        .transform(new GlideRoundTransform(UIUtils.dip2px(12)))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.shape_consult_round_bg)
                        .error(R.drawable.shape_consult_round_bg)
                        .into(circleCover);

                // Name and count are filled only when the cover view exists in the layout. The
                // count is the raw userCount followed by the 人 suffix, so 35 becomes "35人".
                TextView circleName = holder.getView(R.id.circle_name);
                circleName.getPaint().setFakeBoldText(true);
                holder.setText(R.id.circle_name, item.getName());
                holder.setText(R.id.circle_people_num, item.userCount + "人");
            }

            holder.setOnClickListener(R.id.circle_common_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // H5 circles fall through with no action on tap.
                    if (!item.isH5Url()) {
                        Goto.gotoCircleHome(context, item);
                    }
                }
            });
        }
    }
}
