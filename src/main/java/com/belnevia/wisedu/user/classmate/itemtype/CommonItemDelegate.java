/*
 * Draws a plain text-and-picture post in the classmate feed. It claims GRAPHIC posts that carry no
 * small-video URL and lets the base delegate's convertData bind the shared post fields. It then
 * shows or hides a nine-image grid built from the post's comma-separated image list.
 */
package com.belnevia.wisedu.user.classmate.itemtype;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.spannable.ExpandTextView;
import com.belnevia.wisedu.user.listener.OnClassmateListener;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 处理普通文字分享
 */

public class CommonItemDelegate extends BaseItemDelegate implements ItemViewDelegate<FreshItem> {

    /**
     * Compared against freshStructType; GRAPHIC posts that have a small-video URL are not claimed
     * by this delegate.
     */
    private static final String STRUCT_TYPE = "GRAPHIC";

    public CommonItemDelegate(Activity context, OnClassmateListener listener) {
        super(context, listener);
    }

    /**
     * Passes isYiban to the base delegate instead of a listener.
     */
    public CommonItemDelegate(Activity context, boolean isYiban) {
        super(context, isYiban);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_item_delegate;
    }

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public boolean isForViewType(FreshItem item, int position) {
        return item != null && STRUCT_TYPE.equals(item.freshStructType) && TextUtils.isEmpty(item.getSmallVideoUrl());
    }

    @Override
    public void convert(ViewHolder holder, FreshItem t, int position) {
        if (t != null) {
            convertData(holder, t, position);
            String imgUrls = t.imgUrls;
            ExpandTextView userHeadContent = holder.getView(R.id.user_head_content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userHeadContent.getLayoutParams();
            // The grid container and the grid are toggled together, because a recycled holder may
            // still show a previous post's images.
            if (TextUtils.isEmpty(imgUrls)) {
                holder.setVisible(R.id.layout_user_nine_grid_view, false);
                holder.setVisible(R.id.user_nine_grid_view, false);
            } else {
                holder.setVisible(R.id.layout_user_nine_grid_view, true);
                holder.setVisible(R.id.user_nine_grid_view, true);

                ArrayList<String> imgs = new ArrayList<>();
                String[] strings;
                // Splitting on commas yields one URL per entry, so "a.jpg,b.jpg" gives two. A
                // string without commas becomes a one-element list, and String.split drops
                // trailing empty pieces such as the one after a final comma.
                if (imgUrls.contains(",")) {
                    strings = imgUrls.split(",");
                } else {
                    strings = new String[]{imgUrls};
                }

                for (String url : strings) {
                    imgs.add(url);
                }

                // The grid receives the base delegate's isYiban flag along with the URL list.
                holder.loadNineGridView(imgs, R.id.user_nine_grid_view, isYiban);
            }
        }
    }

}
