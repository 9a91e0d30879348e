package com.belnevia.wisedu.plus.ui.job.industry.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Industry;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 已选条件，排成流式标签，点一个即移除它
 */
public class ChooseIndustryItemAdapter extends ItemClickAdapter<ChooseIndustryItemAdapter.ViewHolder> {

    private List<Industry> industryList;

    public ChooseIndustryItemAdapter(List<Industry> industryList) {
        this.industryList = industryList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Industry industry = industryList.get(position);
        holder.tvName.setText(industry.getIndustryName());
    }

    @Override
    public int getItemCount() {
        return industryList == null ? 0 : industryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_job_item_name);
        }
    }
}
