/*
 * Caches a row's child views, found through findViewById, in a SparseArray stored in the row
 * view's tag, so each id is looked up only once per row.
 */
package com.belnevia.wisedu.campus.activity.adatper;

import android.util.SparseArray;
import android.view.View;

/**
 * Child-view cache for list adapters, kept in the row view's tag.
 */
public class AbViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The row's tag must be unused by other code. Any tag that is not null and not this cache
        // fails the cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
