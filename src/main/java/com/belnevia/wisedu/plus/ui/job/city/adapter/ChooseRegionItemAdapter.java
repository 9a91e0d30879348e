package com.belnevia.wisedu.plus.ui.job.city.adapter;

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
 * 已选条件，排成流式标签，点一个即移除它
 */
public class ChooseRegionItemAdapter extends ItemClickAdapter<ChooseRegionItemAdapter.ViewHolder> {

    private List<Region> regionList;

    public ChooseRegionItemAdapter(List<Region> regionList) {
        this.regionList = regionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Region region = regionList.get(position);
        holder.tvName.setText(region.getRegionName());
    }

    @Override
    public int getItemCount() {
        return regionList == null ? 0 : regionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_job_item_name);
        }
    }
}
