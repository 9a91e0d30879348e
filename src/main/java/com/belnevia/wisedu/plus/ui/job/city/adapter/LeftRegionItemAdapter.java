/*
 * Shows a list of regions as rows of names and colors each name by whether its Region is marked
 * checked. The adapter keeps the list it was given as its own field, so later changes to that list
 * show once the adapter is notified.
 */
package com.belnevia.wisedu.plus.ui.job.city.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class LeftRegionItemAdapter extends ItemClickAdapter<LeftRegionItemAdapter.ViewHolder> {

    private List<Region> regionList;
    private int checkColor;
    private int unCheckColor;

    public LeftRegionItemAdapter(List<Region> regionList) {
        this.regionList = regionList;
        // Both colors are parsed once here instead of on every bind.
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        holder.tvRegionName.setText(regionList.get(position).getRegionName());
        // The color is set on every bind because holders are recycled. A holder that last showed a
        // checked row must be reset to the unchecked color.
        holder.tvRegionName.setTextColor(regionList.get(position).isChecked() ? checkColor : unCheckColor);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any regions are set.
        return regionList == null ? 0 : regionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_region_name)
        TextView tvRegionName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
