/*
 * Builds a list adapter in which every UserComplete row is drawn by the one FocusItemDelegate.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.content.Context;

import com.belnevia.wisedu.plus.model.UserComplete;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Every row uses the single FocusItemDelegate.
 */
public class FocusAdapter extends MultiItemTypeAdapter<UserComplete> {

    public FocusAdapter(Context context, List<UserComplete> datas) {
        super(context, datas);
        // Because only this delegate is registered, every item resolves to it.
        addItemViewDelegate(new FocusItemDelegate());
    }
}
