package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.content.Context;

import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;
import java.util.Set;

/**
 * Every row uses the single FansItemDelegate, which marks the fans whose ids are in newFansIdSet.
 */
public class FansAdapter extends MultiItemTypeAdapter<UserComplete> {

    public FansAdapter(Context context, List<UserComplete> datas, Set<String> newFansIdSet) {
        super(context, datas);
        addItemViewDelegate(new FansItemDelegate(newFansIdSet));
    }
}
