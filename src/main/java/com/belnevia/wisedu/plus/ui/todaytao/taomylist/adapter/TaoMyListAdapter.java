/*
 * Binds the user's TodayTao entries to cells showing the first cover image, title, price and
 * publish time, and picks the visible action buttons from the status. Each bind builds one click
 * listener that the five action views share. The listener tells the views apart by identity and
 * passes the holder's position at click time to the ActionOptListener. That listener can be set
 * after construction or never; until it is set, taps are ignored.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taomylist.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.List;

/**
 * The user's own today-tao items. An item on the shelf offers pin, edit and more; an item taken
 * off the shelf ("OUT_SHELVES") offers republish and delete.
 */
public class TaoMyListAdapter extends ItemClickAdapter<TaoMyListAdapter.ViewHolder> {

    private Fragment fragment;
    private List<TodayTao> todayTaoList;
    /**
     * Null until setActionOptListener is called; clicks do nothing meanwhile.
     */
    private ActionOptListener actionOptListener;

    public TaoMyListAdapter(Fragment fragment, List<TodayTao> todayTaoList) {
        this.fragment = fragment;
        this.todayTaoList = todayTaoList;
    }

    public void setActionOptListener(ActionOptListener actionOptListener) {
        this.actionOptListener = actionOptListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_my_tao, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(final ViewHolder holder, int position) {
        TodayTao todayTao = todayTaoList.get(position);
        String imgUrls = todayTao.getImgUrls();
        // imgUrls is comma-separated and only its first entry is the cover, so "a.jpg,b.jpg" loads
        // "a.jpg"; a null or empty value passes "" to the loader.
        ImageLoaderUtil.displayMakerImg(TextUtils.isEmpty(imgUrls) ? "" : imgUrls.split(",")[0], holder.ivCover, 8);
        holder.tvTitle.setText(todayTao.getTitle());
        holder.tvPrice.setText("￥" + todayTao.getPrice());
        holder.tvTime.setText(todayTao.getPublicTime());
        // Only the exact text OUT_SHELVES counts as off the shelf; any other value, null included,
        // shows the on-shelf buttons.
        boolean outShelves = "OUT_SHELVES".equals(todayTao.getStatus());
        // All five visibilities are set on every bind because a recycled holder keeps the previous
        // item's state.
        holder.tvRePublish.setVisibility(outShelves ? View.VISIBLE : View.GONE);
        holder.tvDel.setVisibility(outShelves ? View.VISIBLE : View.GONE);
        holder.tvPolish.setVisibility(outShelves ? View.GONE : View.VISIBLE);
        holder.tvEdit.setVisibility(outShelves ? View.GONE : View.VISIBLE);
        holder.tvMoreOpt.setVisibility(outShelves ? View.GONE : View.VISIBLE);

        // The position is read when the click happens rather than captured at bind time, so a tap
        // after inserts or removals still reports the right item.
        View.OnClickListener optClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getAdapterPosition is negative (RecyclerView.NO_POSITION) while the item is
                // being removed or the data is changing; such taps are dropped.
                if (actionOptListener == null || pos < 0) {
                    return;
                }
                // Views are compared by reference against this holder's own fields.
                if (v == holder.tvRePublish) {
                    actionOptListener.onRePublish(pos);
                } else if (v == holder.tvDel) {
                    actionOptListener.onDel(pos);
                } else if (v == holder.tvPolish) {
                    actionOptListener.onPolish(pos);
                } else if (v == holder.tvEdit) {
                    actionOptListener.onEdit(pos);
                } else if (v == holder.tvMoreOpt) {
                    actionOptListener.onMoreOpt(pos);
                }
            }
        };
        // One listener serves all five views and is replaced on each bind, so it always refers to
        // the current holder.
        holder.tvRePublish.setOnClickListener(optClick);
        holder.tvDel.setOnClickListener(optClick);
        holder.tvPolish.setOnClickListener(optClick);
        holder.tvEdit.setOnClickListener(optClick);
        holder.tvMoreOpt.setOnClickListener(optClick);
    }

    @Override
    public int getItemCount() {
        return todayTaoList == null ? 0 : todayTaoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvTime;
        TextView tvRePublish;
        TextView tvDel;
        TextView tvPolish;
        TextView tvEdit;
        TextView tvMoreOpt;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_item_cover);
            tvTitle = itemView.findViewById(R.id.tv_item_title);
            tvPrice = itemView.findViewById(R.id.tv_item_price);
            tvTime = itemView.findViewById(R.id.tv_item_time);
            tvRePublish = itemView.findViewById(R.id.tv_item_republish);
            tvDel = itemView.findViewById(R.id.tv_item_del);
            tvPolish = itemView.findViewById(R.id.tv_item_polish);
            tvEdit = itemView.findViewById(R.id.tv_item_edit);
            tvMoreOpt = itemView.findViewById(R.id.tv_item_more_opt);
        }
    }

    /**
     * Every callback gets the adapter position; the caller maps it back to its own list.
     */
    public interface ActionOptListener {
        void onRePublish(int position);

        void onDel(int position);

        void onPolish(int position);

        void onEdit(int position);

        void onMoreOpt(int position);
    }
}
