/*
 * Shows a list of TodayTao entries in a RecyclerView, one inflated item layout per entry. On each
 * bind, the entry's avatar, name, time, prices, title and counters are copied into the recycled
 * holder. A horizontal nested image list is also attached, using the entry's own adapter. The
 * avatar is made clickable to open that user's home page. The list reference and fragment are
 * shared with the caller and used for every bind.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taolist.adapter;

import android.graphics.Paint;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.GlideApp;
import com.belnevia.wisedu.plus.model.TodayTao;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class TaoListAdapter extends ItemClickAdapter<TaoListAdapter.ViewHolder> {

    private Fragment fragment;
    /**
     * The caller's list is kept by reference, so changes the caller makes to it appear here once
     * the adapter is notified; null is allowed and shows nothing.
     */
    private List<TodayTao> todayTaoList;

    public TaoListAdapter(Fragment fragment, List<TodayTao> todayTaoList) {
        this.fragment = fragment;
        this.todayTaoList = todayTaoList;
    }

    @Override
    public TaoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_tao, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        // Position must lie within the current list, or get throws.
        final TodayTao todayTao = todayTaoList.get(position);
        // Runs before getAdapter is read below; it is repeated on every bind because the item's
        // adapter is taken from the entry.
        todayTao.initAdapter(fragment);
        GlideApp.with(fragment)
                .load(ImageLoaderUtil.getSmallImageUrl(todayTao.getCUser().getImg()))
                .placeholder(R.drawable.default_man)
                .into(holder.civAvatar);
        holder.tvName.setText(todayTao.getCUser().getAliasThenName());
        holder.tvTime.setText(todayTao.getPublicTime());
        // Hides the old price when it is empty or one of the exact strings "0", "0.0" or "0.00".
        // For example, "0.00" is hidden, while "12.5" shows as "￥12.5", struck through. Any other
        // spelling of zero, such as "0.000", is still shown.
        if (TextUtils.isEmpty(todayTao.getOldPrice()) || "0".equals(todayTao.getOldPrice())
                || "0.0".equals(todayTao.getOldPrice()) || "0.00".equals(todayTao.getOldPrice())) {
            // Visibility is set in both branches because holders are recycled and may still carry
            // the state of an earlier item.
            holder.tvOldPrice.setVisibility(View.GONE);
        } else {
            holder.tvOldPrice.setVisibility(View.VISIBLE);
            holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldPrice.setText("￥" + todayTao.getOldPrice());
        }
        holder.tvCurrentPrice.setText(todayTao.getPrice());
        holder.tvTaoDesc.setText(todayTao.getTitle());
        // Each counter is shown as a fixed label directly followed by the number, with no
        // separator.
        holder.tvBrowse.setText("浏览" + todayTao.getReadNum());
        holder.tvLike.setText("点赞" + todayTao.getLikeNum());
        holder.tvCommentNum.setText("留言" + todayTao.getCommentNum());
        holder.rvImg.setAdapter(todayTao.getAdapter());
        // A new horizontal LinearLayoutManager replaces the old one on every bind.
        holder.rvImg.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Recycled holders keep their decorations, so one is added only when none exists; adding
        // one unconditionally would stack spacing on each rebind.
        if (holder.rvImg.getItemDecorationCount() == 0) {
            holder.rvImg.addItemDecoration(new VerticalDividerItemDecoration.Builder(UIUtils.getContext())
                    .color(UIUtils.getColor(R.color.trans))
                    .sizeResId(R.dimen.item_margin_4)
                    .build());
        }
        // The listener is replaced on every bind and captures the final todayTao, so a click on a
        // reused holder opens the user of the item now shown.
        holder.civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Goto.gotoHomePage(fragment.getActivity(), todayTao.getCUser().getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return todayTaoList == null ? 0 : todayTaoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_avatar) CircleImageView civAvatar;
        @BindView(R.id.tv_name) TextView tvName;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_old_price) TextView tvOldPrice;
        @BindView(R.id.tv_current_price) TextView tvCurrentPrice;
        @BindView(R.id.rv_img) RecyclerView rvImg;
        @BindView(R.id.tv_tao_desc) TextView tvTaoDesc;
        @BindView(R.id.tv_browse) TextView tvBrowse;
        @BindView(R.id.tv_like) TextView tvLike;
        @BindView(R.id.tv_comment_num) TextView tvCommentNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; binding fails if any of the ten ids is
            // missing from item_today_tao.
            ButterKnife.bind(this, itemView);
        }
    }

}
