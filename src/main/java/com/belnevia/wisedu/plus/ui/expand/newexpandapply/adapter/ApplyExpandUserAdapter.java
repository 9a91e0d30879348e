/*
 * RecyclerView adapter over a caller-owned ExpandApply list of incoming requests. Each row shows
 * the applicant's name and a fixed line, hides the avatar, and shows a button labelled from the
 * request status. Tapping the button hands the whole ExpandApply to
 * NewExpandApplyPresenter.acceptInvitation.
 */
package com.belnevia.wisedu.plus.ui.expand.newexpandapply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.ExpandApply;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.expand.newexpandapply.NewExpandApplyPresenter;

import java.util.List;

/**
 * 新的扩列申请：未处理的显示“接受”，接受后显示“已接受”
 */
public class ApplyExpandUserAdapter extends ItemClickAdapter<ApplyExpandUserAdapter.ViewHolder> {

    private Fragment fragment;
    private List<ExpandApply> expandApplyList;
    private NewExpandApplyPresenter presenter;

    public ApplyExpandUserAdapter(Fragment fragment, List<ExpandApply> expandApplyList, NewExpandApplyPresenter presenter) {
        this.fragment = fragment;
        this.expandApplyList = expandApplyList;
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_icon_row, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        final ExpandApply expandApply = expandApplyList.get(position);
        // Hidden on each bind so a reused holder shows no icon.
        holder.ivAvatar.setVisibility(View.GONE);
        holder.tvName.setText(expandApply.getApplyUserName());
        holder.tvInfo.setText("申请和你扩列");
        holder.tvAccept.setVisibility(View.VISIBLE);
        // "yes".equals keeps a null status from throwing and reads it as not accepted; any other
        // value also counts as pending.
        boolean accepted = "yes".equals(expandApply.getStatus());
        holder.tvAccept.setText(accepted ? "已接受" : "接受");
        // A disabled button takes no taps, so only pending requests reach the presenter. The label
        // and state change only when the row is bound again with status "yes".
        holder.tvAccept.setEnabled(!accepted);
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.acceptInvitation(expandApply);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return expandApplyList == null ? 0 : expandApplyList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;
        TextView tvAccept;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_row_sub);
            tvAccept = (TextView) itemView.findViewById(R.id.tv_row_action);
        }
    }
}
