package com.belnevia.wisedu.widget.recyclerview.base;

/**
 * One row type of a MultiItemTypeAdapter: its layout, which items it takes and how it binds them.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

    /**
     * A default delegate takes the items that no other delegate claims.
     */
    boolean isDefault();
}
