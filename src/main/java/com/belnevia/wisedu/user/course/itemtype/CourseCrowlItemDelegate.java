/*
 * Handles "crowl_section" schedule rows. It shows a fixed layout and binds only a click on
 * crowl_course, which opens the item's detailUrl through ApplicationOpenHelper.
 */
package com.belnevia.wisedu.user.course.itemtype;

import android.text.TextUtils;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Class;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class CourseCrowlItemDelegate implements ItemViewDelegate<Class> {

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_crowl_class_item;
    }

    @Override
    public boolean isForViewType(Class item, int position) {
        // Selected only for non-null items whose itemType is exactly "crowl_section".
        return item != null && TextUtils.equals(item.itemType, "crowl_section");
    }

    @Override
    public void convert(ViewHolder holder, final Class item, int position) {
        if (item == null) {
            return;
        }
        // The listener captures the final item parameter, so a click opens the URL of the item
        // bound most recently to this holder.
        holder.setOnClickListener(R.id.crowl_course, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationOpenHelper.showApp("", item.detailUrl);
            }
        });
    }
}
