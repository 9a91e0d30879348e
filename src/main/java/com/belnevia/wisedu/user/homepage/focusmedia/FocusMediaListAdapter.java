/*
 * Adapts a list of FocusMedia to rows through a single FocusMediaItemViewDelegate registered at
 * construction, so every item uses the same row layout.
 */
package com.belnevia.wisedu.user.homepage.focusmedia;

import android.content.Context;

import com.belnevia.wisedu.plus.model.FocusMedia;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class FocusMediaListAdapter extends MultiItemTypeAdapter<FocusMedia> {
    public FocusMediaListAdapter(Context context, List<FocusMedia> datas) {
        super(context, datas);

        addItemViewDelegate(new FocusMediaItemViewDelegate());
    }
}
