/*
 * Renders "class_section" rows of the schedule list. Each row shows the course name, a line built
 * from section, position and classroom, and a tomorrow mark. Tapping the row opens the item's
 * detailUrl.
 */
package com.belnevia.wisedu.user.course.itemtype;

import android.text.TextUtils;
import android.view.View;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.mvp.model.bean.Class;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 课表课程项delegate
 */
public class CourseClassItemDelegate implements ItemViewDelegate<Class> {

    @Override
    public boolean isDefault() {
        return false;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_course_class_item;
    }

    @Override
    public boolean isForViewType(Class item, int position) {
        // Matches only non-null items whose itemType equals "class_section". A null itemType never
        // matches.
        return item != null && TextUtils.equals(item.itemType, "class_section");
    }

    @Override
    public void convert(ViewHolder holder, final Class item, int position) {
        if (item == null) {
            return;
        }
        holder.setText(R.id.class_name, item.name);
        // The three fields are joined with single spaces. A null field appears as the text "null".
        holder.setText(R.id.class_basic_info, item.section + " " + item.position + " " + item.classroom);
        // The mark shows only when classInfo is "tomorrow_section". The else branch resets it, so
        // a reused holder does not keep an earlier row's mark.
        if (TextUtils.equals(item.classInfo, "tomorrow_section")) {
            holder.setVisible(R.id.tomorrow_mark, true);
        } else {
            holder.setVisible(R.id.tomorrow_mark, false);
        }
        holder.setOnClickListener(R.id.class_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationOpenHelper.showApp("", item.detailUrl);
            }
        });
    }
}
