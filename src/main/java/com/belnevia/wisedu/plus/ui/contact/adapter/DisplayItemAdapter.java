/*
 * RecyclerView adapter that draws each DisplayItem as an icon and title in the two-line row
 * layout, with the second line hidden. Click and long-click wiring comes from ItemClickAdapter.
 */
package com.belnevia.wisedu.plus.ui.contact.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.DisplayItem;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 通讯录顶部的入口：图标和名称
 */
public class DisplayItemAdapter extends ItemClickAdapter<DisplayItemAdapter.ViewHolder> {

    private List<DisplayItem> displayItemList;

    public DisplayItemAdapter(List<DisplayItem> displayItemList) {
        // The list is held by reference, so the caller must notify the adapter after changing it.
        this.displayItemList = displayItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        DisplayItem displayItem = displayItemList.get(position);
        // getIcon is passed as a drawable resource id, so it must name a valid resource.
        holder.ivIcon.setImageResource(displayItem.getIcon());
        holder.tvTitle.setText(displayItem.getName());
        // Hidden on every bind, so no row shows a subtitle, including recycled ones.
        holder.tvSub.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return displayItemList == null ? 0 : displayItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSub;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_two_line_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_two_line_title);
            tvSub = (TextView) itemView.findViewById(R.id.tv_two_line_sub);
        }
    }
}
