/*
 * Binds ProcessTrace records to the icon-row layout with the icon hidden. The process name is the
 * title, the start date is the subtitle, and the status, parsed as HTML, sits in the action slot.
 * setNeedHideProcessing only affects cells bound afterwards, so the caller must refresh the
 * adapter after changing it.
 */
package com.belnevia.wisedu.plus.ui.transaction.adapter;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.ProcessTrace;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 流程跟踪列表：流程名、发起时间和状态；needHideProcessing 时进行中的流程不标状态
 */
public class ProcessTraceItemAdapter extends ItemClickAdapter<ProcessTraceItemAdapter.ViewHolder> {

    private List<ProcessTrace> processTraceList;
    /**
     * False by default, so every status shows until the setter is called.
     */
    private boolean needHideProcessing;

    public ProcessTraceItemAdapter(List<ProcessTrace> processTraceList) {
        this.processTraceList = processTraceList;
    }

    public void setNeedHideProcessing(boolean needHideProcessing) {
        this.needHideProcessing = needHideProcessing;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_row, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        ProcessTrace processTrace = processTraceList.get(position);
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvName.setText(processTrace.getPROCESS_NAME());
        holder.tvDate.setText(processTrace.getPROCESS_INSTANCE_START_DATE());
        // The status must not be null, since contains is called on it.
        String status = processTrace.getStatus();
        // This is a substring test, so status text that wraps 进行中 in markup still matches.
        boolean hide = needHideProcessing && status.contains("进行中");
        // Set in both cases because recycled holders keep the last visibility.
        holder.tvStatus.setVisibility(hide ? View.GONE : View.VISIBLE);
        // Clears whatever background the view had, so the status shows as plain text on the row.
        holder.tvStatus.setBackgroundColor(Color.TRANSPARENT);
        // Parsed as HTML so markup in the status renders as styled text.
        holder.tvStatus.setText(Html.fromHtml(status));
    }

    @Override
    public int getItemCount() {
        return processTraceList == null ? 0 : processTraceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        TextView tvDate;
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_row_sub);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_row_action);
        }
    }
}
