/*
 * ListView adapter that builds each row in code, a letter header above a city name, instead of
 * inflating a layout. Rows arrive through setListInfo, which replaces the list and refreshes;
 * until then the list is null and the count is zero. getView shows the header only where
 * sortLetters differ from the previous row's. The list must therefore already be sorted by those
 * letters for each letter to head exactly one group.
 */
package com.belnevia.wisedu.plus.ui.welcomenew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevia.wisedu.campus.activity.chooseSchool.SortModel;
import com.belnevia.wisedu.plus.model.Region;

import java.util.List;

/**
 * 城市选择列表：按首字母分组，每组第一行显示字母，选中的城市标记“✓”
 */
public class CitySelectAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null until setListInfo is called.
     */
    private List<SortModel<Region>> list;

    public CitySelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the held list itself, so changes made through it show after the next refresh.
     */
    public List<SortModel<Region>> getList() {
        return list;
    }

    public void setListInfo(List<SortModel<Region>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 首字母为 section 的第一行位置，没有返回 -1
     */
    public int getPositionForSection(int section) {
        // This is a linear scan. The first character is upper-cased and compared with section as a
        // character code, so section 66 ('B') matches "b" and "B".
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).sortLetters;
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across setListInfo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The row is built once and its holder stored as the tag; reused rows read the holder back
        // instead of rebuilding.
        if (convertView == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            holder = new ViewHolder();
            holder.tvLetter = new TextView(context);
            holder.tvLetter.setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
            // setPadding takes pixels, so these gaps do not scale with screen density.
            holder.tvLetter.setPadding(30, 8, 30, 8);
            holder.tvName = new TextView(context);
            holder.tvName.setTextColor(Color.BLACK);
            holder.tvName.setPadding(30, 24, 30, 24);
            layout.addView(holder.tvLetter);
            layout.addView(holder.tvName);
            layout.setTag(holder);
            convertView = layout;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SortModel<Region> model = list.get(position);
        // For letters A, A, B the header shows on rows 0 and 2 only; String.valueOf turns a null
        // sortLetters into "null" before the comparison.
        boolean first = position == 0 || !String.valueOf(model.sortLetters).equals(list.get(position - 1).sortLetters);
        // Set both ways because recycled rows keep the last visibility.
        holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tvLetter.setText(model.sortLetters);
        // A null region shows as a blank name.
        String name = model.data == null ? "" : model.data.getRegionName();
        holder.tvName.setText(model.isSelect ? name + "  ✓" : name);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }
}
