/*
 * Binds a list of tribe notices to two-line rows, one row per notice. Each row hides the layout's
 * leading icon and shows the notice title over a subtitle built from its creation time and read
 * count.
 */
package com.belnevia.wisedu.plus.ui.tribenotice.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TribeNotice;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 部落公告列表：标题，发布时间和阅读数
 */
public class TribeNoticeAdapter extends ItemClickAdapter<TribeNoticeAdapter.ViewHolder> {

    private List<TribeNotice> tribeNoticeList;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it are what the rows
     * show.
     */
    public TribeNoticeAdapter(List<TribeNotice> tribeNoticeList) {
        this.tribeNoticeList = tribeNoticeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        TribeNotice tribeNotice = tribeNoticeList.get(position);
        // Hidden on every bind, so a recycled row never shows the icon.
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvTitle.setText(tribeNotice.getTitle());
        // With createTime "X" and readNum 35 the subtitle reads "X  35阅读", with two spaces
        // between.
        holder.tvSub.setText(tribeNotice.getCreateTime() + "  " + tribeNotice.getReadNum() + "阅读");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return tribeNoticeList == null ? 0 : tribeNoticeList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSub;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_two_line_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_two_line_title);
            tvSub = (TextView) itemView.findViewById(R.id.tv_two_line_sub);
        }
    }
}
