/*
 * Binds feed entries whose noteType is "GRAPHIC" into the common item layout of the multi-type
 * list. The base delegate's convertData fills the shared fields first. The comma-separated imgUrls
 * string then becomes a list of image URLs for the nine-grid view, and both grid containers are
 * hidden when the string is empty.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ExpandCommonItemDelegate extends ExpandBaseItemDelegate implements ItemViewDelegate<Imprint> {

    public ExpandCommonItemDelegate(Activity context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_expand_common_item;
    }

    @Override
    public boolean isForViewType(Imprint item, int position) {
        // TextUtils.equals treats a null noteType as unequal to the "GRAPHIC" literal, so such an
        // entry is not claimed here.
        return TextUtils.equals(item.noteType, "GRAPHIC");
    }

    @Override
    public void convert(ViewHolder holder, Imprint item, int position) {
        convertData(holder, item, position);
        String imgUrls = item.imgUrls;
        // Visibility is set on both branches so that a reused row never keeps the grid showing
        // from an earlier entry that had images.
        if (TextUtils.isEmpty(imgUrls)) {
            holder.setVisible(R.id.layout_user_nine_grid_view, false);
            holder.setVisible(R.id.user_nine_grid_view, false);
        } else {
            holder.setVisible(R.id.layout_user_nine_grid_view, true);
            holder.setVisible(R.id.user_nine_grid_view, true);
            List<String> urlList = new ArrayList<>();
            String[] split;
            // For "a.jpg,b.jpg" the split yields two URLs, and a string with no comma becomes a
            // one-element array holding the whole string. String.split drops trailing empty
            // entries, so "a.jpg," yields one URL.
            if (imgUrls.contains(",")) {
                split = imgUrls.split(",");
            } else {
                split = new String[]{imgUrls};
            }
            for (String url : split) {
                urlList.add(url);
            }
            holder.loadNineGridView(urlList, R.id.user_nine_grid_view, false);
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
