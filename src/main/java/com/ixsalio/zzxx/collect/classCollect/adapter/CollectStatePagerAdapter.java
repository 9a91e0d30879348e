/*
 * Supplies the subject pages of a collection screen from a fragment list and a label list that are
 * set together through setData, which also tells the pager to refresh.
 */
package com.ixsalio.zzxx.collect.classCollect.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Collection pager: one fragment per subject tab, titled by the label at the same index.
 */
public class CollectStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> labels;

    public CollectStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments, List<String> labels) {
        this.fragments = fragments;
        this.labels = labels;
        // Without this call the attached pager keeps its old count and pages after new lists
        // arrive.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is zero until setData runs, so no page or title is requested before then.
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Labels are read by page index, so the label list must be at least as long as the
        // fragment list.
        return labels.get(position);
    }
}
