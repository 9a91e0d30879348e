package com.belnevia.wisedu.plus.ui.job.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Job;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 职位列表：职位名、公司和城市，右侧是薪资
 */
public class JobItemAdapter extends ItemClickAdapter<JobItemAdapter.ViewHolder> {

    private Fragment fragment;
    private List<Job> jobList;

    public JobItemAdapter(Fragment fragment, List<Job> jobList) {
        this.fragment = fragment;
        this.jobList = jobList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_icon_row, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Job job = jobList.get(position);
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvJobName.setText(job.getJobName());
        holder.tvCompany.setText(job.getCity() == null ? job.getCompanyName() : job.getCompanyName() + " | " + job.getCity());
        holder.tvSalary.setVisibility(View.VISIBLE);
        holder.tvSalary.setText(job.getSalary());
    }

    @Override
    public int getItemCount() {
        return jobList == null ? 0 : jobList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvJobName;
        TextView tvCompany;
        TextView tvSalary;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvJobName = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_row_sub);
            tvSalary = (TextView) itemView.findViewById(R.id.tv_row_action);
        }
    }
}
