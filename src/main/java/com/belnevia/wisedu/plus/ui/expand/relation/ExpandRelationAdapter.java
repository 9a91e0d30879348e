/*
 * Binds a list of ExpandUser rows with one delegate, ExpandRelationItemViewDelegate, which claims
 * every item, so all rows share one layout.
 */
package com.belnevia.wisedu.plus.ui.expand.relation;

import android.content.Context;

import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ExpandRelationAdapter extends MultiItemTypeAdapter<ExpandUser> {

    public ExpandRelationAdapter(Context context, List<ExpandUser> datas) {
        super(context, datas);
        addItemViewDelegate(new ExpandRelationItemViewDelegate());
    }
}
