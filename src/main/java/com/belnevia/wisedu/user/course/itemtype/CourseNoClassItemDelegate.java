/*
 * Handles "no_section" schedule rows. Binding narrows the row to screen width minus 164dp and
 * shows the item's classInfo text as the status. A tap opens the schedule URL kept in the
 * shared-preference cache.
 */
package com.belnevia.wisedu.user.course.itemtype;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Class;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class CourseNoClassItemDelegate implements ItemViewDelegate<Class> {
    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_no_class_item;
    }

    @Override
    public boolean isForViewType(Class item, int position) {
        // Selected only for non-null items whose itemType equals "no_section".
        return item != null && TextUtils.equals(item.itemType, "no_section");
    }

    @Override
    public void convert(ViewHolder holder, final Class item, int position) {
        if (item == null) {
            return;
        }
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.course_no_class_item);
        if (layout != null) {
            // The cast needs course_no_class_item to be the row root placed directly in a
            // RecyclerView; otherwise its params are of another type and the cast throws.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) layout.getLayoutParams();
            if (params != null) {
                // The width is set on every bind, so recycled rows get it too. For example, a
                // 1080px screen at 3x density gives 1080 - 492 = 588px.
                params.width = UIUtils.getScreenWidth() - UIUtils.dip2px(164);
                layout.setLayoutParams(params);
            }
        }
        // For this row type, classInfo carries the status text to show, unlike the other rows,
        // which compare it with "tomorrow_section".
        holder.setText(R.id.class_status, item.classInfo);
        holder.setOnClickListener(R.id.course_no_class_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is looked up in the same cache key, at click time, as in the failure
                // row.
                ApplicationOpenHelper.showApp("", CacheFactory.loadSpCache("schedule_open_url", String.class, ""));
            }
        });
    }
}
