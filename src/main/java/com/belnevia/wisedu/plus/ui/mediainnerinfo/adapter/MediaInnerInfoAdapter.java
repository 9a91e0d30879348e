package com.belnevia.wisedu.plus.ui.mediainnerinfo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.InnerInfo;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 站内信列表：标题（无标题时为内容）和发送时间，带链接的显示“查看详情”
 */
public class MediaInnerInfoAdapter extends ItemClickAdapter<MediaInnerInfoAdapter.ViewHolder> {

    private Fragment fragment;
    private List<InnerInfo> innerInfoList;

    public MediaInnerInfoAdapter(Fragment fragment, List<InnerInfo> innerInfoList) {
        this.fragment = fragment;
        this.innerInfoList = innerInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_icon_row, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        InnerInfo innerInfo = innerInfoList.get(position);
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvTitle.setText(innerInfo.getTitleThenContent());
        holder.tvTime.setText(innerInfo.getCTime());
        boolean hasLink = innerInfo.getInnerInfoCustom() != null && !TextUtils.isEmpty(innerInfo.getInnerInfoCustom().getLinkUrl());
        holder.tvDetail.setVisibility(hasLink ? View.VISIBLE : View.GONE);
        holder.tvDetail.setText("查看详情");
    }

    @Override
    public int getItemCount() {
        return innerInfoList == null ? 0 : innerInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvTime;
        TextView tvDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_row_sub);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_row_action);
        }
    }
}
