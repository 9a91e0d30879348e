package com.belnevia.wisedu.plus.ui.job.name.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Name;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 按输入联想出的职位名称
 */
public class NameAdapter extends ItemClickAdapter<NameAdapter.ViewHolder> {

    private List<Name> nameList;

    public NameAdapter(List<Name> nameList) {
        this.nameList = nameList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_job_name, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Name name = nameList.get(position);
        holder.tvName.setText(name.getName());
    }

    @Override
    public int getItemCount() {
        return nameList == null ? 0 : nameList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_job_item_name);
        }
    }
}
