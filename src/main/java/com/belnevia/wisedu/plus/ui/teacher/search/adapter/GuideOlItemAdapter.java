/*
 * Binds a list of strings to RecyclerView rows, each showing its 1-based number with a dot and
 * then the string. Rows are inflated from item_guide_ol, and ViewHolder finds their two text views
 * once.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;

import java.util.List;

/**
 * 指南里的有序列表：每条前面加序号
 */
public class GuideOlItemAdapter extends RecyclerView.Adapter<GuideOlItemAdapter.ViewHolder> {

    /**
     * Kept as passed; later changes to this list need a notify on the adapter to show.
     */
    private List<String> contentList;

    public GuideOlItemAdapter(List<String> contentList) {
        this.contentList = contentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_ol, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The number is the position plus one: position 0 shows "1.", position 4 shows "5.".
        holder.tvIndex.setText((position + 1) + ".");
        holder.tvContent.setText(contentList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads from it.
        return contentList == null ? 0 : contentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvIndex;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, not on each bind.
            tvIndex = (TextView) itemView.findViewById(R.id.tv_ol_index);
            tvContent = (TextView) itemView.findViewById(R.id.tv_ol_content);
        }
    }
}
