/*
 * Handles "failure_section" schedule rows with a fixed layout. A tap on offline_course opens a URL
 * kept in the shared-preference cache under "schedule_open_url", not a URL taken from the item.
 */
package com.belnevia.wisedu.user.course.itemtype;

import android.text.TextUtils;
import android.view.View;

import com.module.basis.system.cache.db.CacheFactory;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Class;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class CourseFailureItemDelegate implements ItemViewDelegate<Class> {

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_failure_class_item;
    }

    @Override
    public boolean isForViewType(Class item, int position) {
        // Selected only for non-null items whose itemType equals "failure_section".
        return item != null && TextUtils.equals(item.itemType, "failure_section");
    }

    @Override
    public void convert(ViewHolder holder, final Class item, int position) {
        if (item == null) {
            return;
        }
        holder.setOnClickListener(R.id.offline_course, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read when the tap happens, not at bind time, so a value cached after
                // binding is still used. When the key is absent, the default passed here is used.
                ApplicationOpenHelper.showApp("", CacheFactory.loadSpCache("schedule_open_url", String.class, ""));
            }
        });
    }
}
