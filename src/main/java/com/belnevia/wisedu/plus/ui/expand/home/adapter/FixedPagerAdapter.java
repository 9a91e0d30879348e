/*
 * A FragmentStatePagerAdapter that remembers the data and position each live page fragment was
 * built with. getItemPosition uses them, so notifyDataSetChanged rebuilds only the pages whose
 * data moved or changed. Subclasses give the data at a position, find an item's position (negative
 * counts as gone) and compare two items.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面随数据变动的适配器：记下每页的数据，刷新时数据仍在原位且相同的页面保留，其余重建
 */
public abstract class FixedPagerAdapter<T> extends FragmentStatePagerAdapter {

    /**
     * Keyed by the fragment object the pager holds, filled in instantiateItem and cleared in
     * destroyItem, so only live pages are recorded here.
     */
    private final Map<Object, T> pageData = new HashMap<>();
    private final Map<Object, Integer> pagePosition = new HashMap<>();

    public FixedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public abstract T getItemData(int position);

    public abstract int getDataPosition(T t);

    public abstract boolean equals(T oldD, T newD);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        pageData.put(fragment, getItemData(position));
        pagePosition.put(fragment, position);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        pageData.remove(object);
        pagePosition.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (!pageData.containsKey(object)) {
            return POSITION_NONE;
        }
        T oldD = pageData.get(object);
        int position = getDataPosition(oldD);
        // Example: a page built at position 2 whose data now sits at 3 returns POSITION_NONE and
        // is recreated. The same happens when the data is gone (negative position) or when the
        // item now at 2 is no longer equal.
        if (position < 0 || position != pagePosition.get(object) || !equals(oldD, getItemData(position))) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }
}
