/*
 * Renders "single_class_section" rows. The content is the same as the regular class row: name, a
 * section, position and classroom line, a tomorrow mark, and a tap opening detailUrl. The
 * difference is that the row's width is set to screen width minus 164dp on each bind, using its
 * own layout and view ids.
 */
package com.belnevia.wisedu.user.course.itemtype;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Class;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class CourseSingleClassItemDelegate implements ItemViewDelegate<Class> {

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_single_class_item;
    }

    @Override
    public boolean isForViewType(Class item, int position) {
        // Selected only for non-null items whose itemType equals "single_class_section".
        return item != null && TextUtils.equals(item.itemType, "single_class_section");
    }

    @Override
    public void convert(ViewHolder holder, final Class item, int position) {
        if (item == null) {
            return;
        }
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.single_class_item);
        if (layout != null) {
            // The cast holds only while single_class_item is the item root inside a RecyclerView.
            // Null params are skipped, leaving the XML width in place.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
            if (params != null) {
                // For example, a 1080px-wide screen at 3x density gives 1080 - 164*3 = 588px.
                params.width = UIUtils.getScreenWidth() - UIUtils.dip2px(164);
                layout.setLayoutParams(params);
            }
        }
        holder.setText(R.id.single_class_name, item.name);
        // The fields are joined with single spaces, and a null field prints as "null".
        holder.setText(R.id.single_class_basic_info, item.section + " " + item.position + " " + item.classroom);
        // The mark shows only for classInfo "tomorrow_section". The explicit hide keeps reused
        // holders from showing a stale mark.
        if (TextUtils.equals(item.classInfo, "tomorrow_section")) {
            holder.setVisible(R.id.single_tomorrow_mark, true);
        } else {
            holder.setVisible(R.id.single_tomorrow_mark, false);
        }
        holder.setOnClickListener(R.id.single_class_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bound item's own detailUrl, with an empty first argument.
                ApplicationOpenHelper.showApp("", item.detailUrl);
            }
        });
    }
}
