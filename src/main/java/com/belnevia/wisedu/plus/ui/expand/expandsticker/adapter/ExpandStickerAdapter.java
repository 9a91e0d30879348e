/*
 * Shows a list of Imprint entries as a multi-type list by registering two item delegates, one
 * matching "GRAPHIC" notes and one matching "SMALL_VIDEO" notes, each with its own layout and
 * binding.
 */
package com.belnevia.wisedu.plus.ui.expand.expandsticker.adapter;

import android.app.Activity;

import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class ExpandStickerAdapter extends MultiItemTypeAdapter<Imprint> {


    public ExpandStickerAdapter(Activity activity, List<Imprint> list) {
        super(activity, list);
        addItemViewDelegate(new ExpandCommonItemDelegate(activity));
        addItemViewDelegate(new ExpandVideoItemDelegate(activity));
    }

}
