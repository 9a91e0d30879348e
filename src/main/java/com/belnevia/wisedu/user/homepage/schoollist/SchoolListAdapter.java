/*
 * Adapter for the school list; it draws every SchoolNumBean with the single
 * SchoolListItemViewDelegate registered at construction.
 */
package com.belnevia.wisedu.user.homepage.schoollist;

import android.content.Context;

import com.belnevia.wisedu.plus.model.SchoolNumBean;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class SchoolListAdapter extends MultiItemTypeAdapter<SchoolNumBean> {
    public SchoolListAdapter(Context context, List<SchoolNumBean> datas) {
        super(context, datas);
        addItemViewDelegate(new SchoolListItemViewDelegate());
    }
}
