package com.belnevia.wisedu.plus.ui.job.city.adapter;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Region;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 可勾选的条件列表，选中的行变色并显示勾
 */
public class RightRegionItemAdapter extends ItemClickAdapter<RightRegionItemAdapter.ViewHolder> {

    private List<Region> regionList;
    private int checkColor;
    private int unCheckColor;


    public RightRegionItemAdapter(List<Region> regionList) {
        this.regionList = regionList;
        checkColor = Color.parseColor("#52B4B7");
        unCheckColor = Color.parseColor("#333333");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Region region = regionList.get(position);
        holder.tvName.setText(region.getRegionName());
        holder.tvName.setTextColor(region.isChecked() ? checkColor : unCheckColor);
        holder.ivCheck.setVisibility(region.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return regionList == null ? 0 : regionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        View ivCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_job_item_name);
            ivCheck = itemView.findViewById(R.id.iv_job_item_check);
        }
    }
}
