/*
 * Supplies a ViewPager whose pages are each one ListView of ranking rows. Position 0 shows the
 * class record list and position 1 the answer info list, and both are rendered by
 * DataListViewAdapter. destroyItem moves removed pages into mViewCache, and instantiateItem takes
 * from that cache before inflating a new layout. titles gives the tab text by position.
 */
package com.ixsalio.zzxx.collect.classData.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.ixsalio.zzxx.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataViewPagerAdapter extends PagerAdapter {
    /**
     * Only its size is read, in getCount, where it sets the number of pages.
     */
    private List<View> list_views;
    private Context mContext;
    private List<Map<String,String>> listClassRecordData;
    private List<Map<String,String>> listAnswerInfoData;
    /**
     * Page views removed by destroyItem, taken back in insertion order by instantiateItem; each
     * one still carries its ViewHolder as its tag.
     */
    private LinkedList mViewCache;
    private LayoutInflater mLayoutInflater;

    public DataViewPagerAdapter(List<View> list_views, List<Map<String, String>> listClassRecordData, List<Map<String, String>> listAnswerInfoData, Context mContext) {
        this.list_views = list_views;
        this.listClassRecordData = listClassRecordData;
        this.listAnswerInfoData = listAnswerInfoData;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        mViewCache = new LinkedList();
    }

    @Override
    public int getCount() {
        return list_views.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = null;
        ViewHolder holder = null;
        // A cached page is reused when one is available, and its tag already holds the ListView.
        if (mViewCache.size() == 0) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.data_list_item, null, false);
            holder.listview = view.findViewById(R.id.list_view);
            view.setTag(holder);
        } else {
            view = (View) mViewCache.removeFirst();
            holder = (ViewHolder) view.getTag();
        }
        // A page's ListView is set to GONE when its list is empty. A new DataListViewAdapter is
        // set every time because a reused page may have shown the other list.
        if (position == 0) {
            if (listClassRecordData.size() != 0) {
                holder.listview.setVisibility(View.VISIBLE);
            } else {
                holder.listview.setVisibility(View.GONE);
            }
            DataListViewAdapter adapter = new DataListViewAdapter(mContext, listClassRecordData);
            holder.listview.setAdapter(adapter);
        } else if (position == 1) {
            if (listAnswerInfoData.size() != 0) {
                holder.listview.setVisibility(View.VISIBLE);
            } else {
                holder.listview.setVisibility(View.GONE);
            }
            DataListViewAdapter adapter = new DataListViewAdapter(mContext, listAnswerInfoData);
            holder.listview.setAdapter(adapter);
        }
        // The view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Caching the view after removal lets the next instantiateItem reuse it instead of
        // inflating the layout again.
        mViewCache.add(view);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The position indexes titles directly, and the two entries match positions 0 and 1 as
        // filled by instantiateItem.
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    String[] titles = new String[]{"学习时长排行", "答题正确率排行"};

    public static class ViewHolder {
        public ListView listview;
    }
}
