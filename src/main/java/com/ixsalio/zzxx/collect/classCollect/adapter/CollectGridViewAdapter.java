/*
 * Fills a grid of collected courses, each cell showing cover, title, play count and subject, with
 * a check box that appears only in manage mode. Ticks are kept by position in maps, which getCount
 * and select rebuild with every entry set to isAllSelect. Each tick change writes into maps and
 * passes the whole map to the OnClick listener.
 */
package com.ixsalio.zzxx.collect.classCollect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsalio.zzxx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zzxx.bean.SubjectCourseCollectionBean;

public class CollectGridViewAdapter extends BaseAdapter {
    private boolean isSelect = false;//是否点击了管理
    private boolean isAllSelect = false;//是否全选
    private List<SubjectCourseCollectionBean.ListBean> listBeans = new ArrayList<>();
    private Map<Integer, Boolean> maps = new HashMap<>();

    /**
     * The list is swapped without touching maps. getCount rebuilds maps only if the length
     * changed, so a new list of the same length keeps the old ticks by position.
     */
    public void setData(List<SubjectCourseCollectionBean.ListBean> listBeans) {
        this.listBeans = listBeans;
    }

    /**
     * isAllSelect becomes the tick for every position, as maps is rebuilt here.
     */
    public void select(boolean isSelect, boolean isAllSelect) {
        this.isSelect = isSelect;
        this.isAllSelect = isAllSelect;
        // Rebuilding before notifyDataSetChanged means every redrawn cell reads the new tick
        // state.
        initMap(listBeans != null ? listBeans.size() : 0);
        notifyDataSetChanged();
    }

    private Context context;

    public CollectGridViewAdapter(Context context) {
                this.context = context;
    }


    @Override
    public int getCount() {
        int size = 0;
        if (listBeans != null && listBeans.size() > 0) {
            size = listBeans.size();
        }
        // Rebuilds maps only when the item count no longer matches it.
        if (maps.size() != size) {
            initMap(size);
        }
        return size;
    }

    /**
     * Builds a fresh map of count entries, keys 0 to count-1, each set to the current isAllSelect.
     * For count 3 with isAllSelect true it yields {0=true, 1=true, 2=true}; zero gives an empty
     * map.
     */
    public void initMap(int count) {
        Map<Integer, Boolean> maps = new HashMap<>();
        for (int i = 0; i < count; i++) {
            maps.put(i, isAllSelect);
        }
        this.maps = maps;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout root's layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_class_item, null);
            //获取控件
            viewHolder.img = (ImageView) convertView.findViewById(R.id.iv_cover);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.num = (TextView) convertView.findViewById(R.id.tv_play_count);
            viewHolder.subject = (TextView) convertView.findViewById(R.id.tv_sub_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.rb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //给控件赋值
        Glide.with(context).load(listBeans.get(position).getCoverUrl()).error(R.drawable.example2).placeholder(R.drawable.example2).into(viewHolder.img);
        viewHolder.num.setText("播放量 " + listBeans.get(position).getClickCount());
        viewHolder.title.setText(listBeans.get(position).getVideoTitle());
        viewHolder.subject.setText(listBeans.get(position).getSubjectName());
        if (isSelect) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, before the tick is restored, so a recycled view
        // reports the position it now shows.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                maps.put(position, isChecked);
                onClick.data(maps);
            }
        });
        // maps.get is unboxed, so position must be a key; getCount keeps maps the same size as the
        // list. If this value differs from the box's current state, setChecked fires the listener
        // just set, which writes the same value back and calls onClick.data, so the OnClick
        // listener must be set before views are bound.
        viewHolder.checkBox.setChecked(maps.get(position));
        return convertView;
    }

    private OnClick onClick;

    public interface OnClick {
        void data(Map<Integer, Boolean> maps);
    }

    public void onClick(OnClick onClick) {
        this.onClick = onClick;
    }

    static class ViewHolder {
        ImageView img;
        TextView title;
        TextView num;
        TextView subject;
        CheckBox checkBox;
    }
}
