/*
 * Binds a list of string maps to ListView rows, one row per map, showing a user name, a time, an
 * accuracy text and a head image. getView reuses recycled rows through a ViewHolder kept in each
 * row's tag and fills the three text fields from fixed map keys. It then passes the image URL to
 * setImage, which loads it with Glide or falls back to the built-in user icon.
 */
package com.ixsalio.zzxx.collect.classData.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsalio.zzxx.R;

import java.util.List;
import java.util.Map;

public class DataListViewAdapter extends BaseAdapter {
    Context context;
    List<Map<String,String>> listData;
    private LayoutInflater mInflater;
    /**
     * The list is kept by reference, so later changes to it show up the next time the ListView
     * rebinds its rows.
     */
    public DataListViewAdapter(Context context,List<Map<String,String>> listdata) {
        this.context = context;
        this.listData = listdata;
        if (this.mInflater == null) {
            this.mInflater = LayoutInflater.from(context);
        }
    }
    @Override
    public int getCount() {
        return listData.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are cached in a holder; later rebinds then skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.data_p_item, null);
            holder.iv = convertView.findViewById(R.id.iv);
            holder.tv_name = convertView.findViewById(R.id.name);
            holder.tv_time = convertView.findViewById(R.id.time);
            holder.tv_percent = convertView.findViewById(R.id.tv_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The keys are read as-is, and a map without one of them yields null for that field.
        holder.tv_name.setText(listData.get(position).get("userName"));
        holder.tv_time.setText(listData.get(position).get("dateTime"));
        holder.tv_percent.setText(listData.get(position).get("accuracy"));
        String headUrl = listData.get(position).get("headUrl");
        setImage(headUrl,holder);
        return convertView;
    }
    /**
     * A null or empty URL sets the default icon directly; otherwise Glide loads it as a bitmap and
     * shows the same icon if the load fails. Setting the icon explicitly also replaces any image
     * left on a recycled row.
     */
    private void setImage(String headUrl, ViewHolder holder) {
        if (headUrl != null && !headUrl.equals("")) {
            Glide.with(context)
                    .asBitmap()
                    .load(headUrl)
                    .error(R.drawable.user_icon)
                    .into(holder.iv); //加载网络
        } else {
            holder.iv.setImageResource(R.drawable.user_icon);
        }
    }

    /**
     * Holds the four child views of one row and is stored as that row's tag.
     */
    static class ViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_time;
        TextView tv_percent;
    }
}
