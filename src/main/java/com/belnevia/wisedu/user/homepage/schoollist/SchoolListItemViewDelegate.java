/*
 * Fills one school row with a round icon, the school's short name and its tenant name, plus a new
 * marker shown only while commentCount is above zero.
 */
package com.belnevia.wisedu.user.homepage.schoollist;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.SchoolNumBean;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

public class SchoolListItemViewDelegate implements ItemViewDelegate<SchoolNumBean> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.layout_school_list_item;
    }

    @Override
    public boolean isForViewType(SchoolNumBean item, int position) {
        // Accepts every item, so all rows use this layout.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, SchoolNumBean o, int position) {
        SchoolNumBean schoolNumBean = o;
        holder.loadRoundImage(schoolNumBean.icon,R.id.iv_avatar,"","");
        holder.setText(R.id.school_alias,schoolNumBean.name);
        holder.setText(R.id.school_name,schoolNumBean.tenantName);

        // commentCount 3 shows the marker, while 0 or a negative count hides it; the else branch
        // matters because RecyclerView reuses rows that may still show the marker.
        if(schoolNumBean.commentCount>0) {
            holder.setVisible(R.id.tv_school_new,true);
        } else {
            holder.setVisible(R.id.tv_school_new,false);
        }
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
