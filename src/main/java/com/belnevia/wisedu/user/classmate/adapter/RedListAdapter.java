/*
 * List adapter for UserHotVo rows with a single registered delegate, so every row uses the
 * red-list row layout; the constructor's listener is handed straight to that delegate.
 */
package com.belnevia.wisedu.user.classmate.adapter;

import android.content.Context;

import com.belnevia.wisedu.user.bean.UserHotVo;
import com.belnevia.wisedu.user.itemtype.RedListItemDelegate;
import com.belnevia.wisedu.user.listener.OnRedListListener;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class RedListAdapter extends MultiItemTypeAdapter<UserHotVo> {

    public RedListAdapter(Context context, List<UserHotVo> list, OnRedListListener listListener) {
        super(context, list);
        addItemViewDelegate(new RedListItemDelegate(listListener, context));
    }
}
