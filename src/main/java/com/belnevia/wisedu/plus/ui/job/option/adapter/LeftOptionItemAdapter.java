/*
 * Feeds a RecyclerView one text row per Option in regionList. Each row shows the option's name,
 * coloured by whether the option is checked. Rows are inflated from item_region_left, and the
 * holder binds its TextView through ButterKnife. The list is kept by reference, not copied.
 */
package com.belnevia.wisedu.plus.ui.job.option.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Option;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

public class LeftOptionItemAdapter extends ItemClickAdapter<LeftOptionItemAdapter.ViewHolder> {

    private List<Option> regionList;
    private int checkColor;
    private int unCheckColor;

    public LeftOptionItemAdapter(List<Option> regionList) {
        this.regionList = regionList;
        // Both colours are parsed once here, so each bind only chooses between two ints.
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        holder.tvRegionName.setText(regionList.get(position).getName());
        // The colour is set on every bind, not just for checked rows, because a recycled holder
        // keeps the colour of the row it showed before.
        holder.tvRegionName.setTextColor(regionList.get(position).isChecked() ? checkColor : unCheckColor);
    }

    @Override
    public int getItemCount() {
        // A null list is allowed and gives no rows.
        return regionList == null ? 0 : regionList.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_region_name)
        TextView tvRegionName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
