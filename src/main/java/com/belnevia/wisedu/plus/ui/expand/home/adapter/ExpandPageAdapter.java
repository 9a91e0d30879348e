/*
 * Pager adapter that maps a list of ExpandHomeBean entries to pages, creating an
 * ExpandHomeFragment for each position and exposing the bean behind each page by position and
 * position by bean.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belnevia.wisedu.plus.model.ExpandHomeBean;
import com.belnevia.wisedu.plus.ui.expand.home.ExpandHomeFragment;

import java.util.List;

/**
 * 专栏页适配器
 *
 */
public class ExpandPageAdapter extends FixedPagerAdapter<ExpandHomeBean> {
    /**
     * Kept by reference, not copied, so later changes to the caller's list change the page count
     * and contents.
     */
    private List<ExpandHomeBean> list;

    public ExpandPageAdapter(FragmentManager fm, List<ExpandHomeBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public ExpandHomeBean getItemData(int position) {
        // Returns null only when the list is empty; a position outside a non-empty list throws.
        return list.size() > 0 ? list.get(position) : null;
    }

    @Override
    public int getDataPosition(ExpandHomeBean expandHomeBean) {
        // Yields -1 when the bean is absent; matching uses the bean's own equals.
        return list.indexOf(expandHomeBean);
    }

    @Override
    public boolean equals(ExpandHomeBean oldD, ExpandHomeBean newD) {
        // Reports any old and new bean as equal, whatever their contents.
        return true;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment for the bean at that position.
        return ExpandHomeFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
