/*
 * RecyclerView adapter over a caller-owned ExpandUser list. Each row shows the avatar, the alias
 * and a line of charm and introduction, and its action button sends an invitation through
 * InviteFriendsPresenter with that user's id. Rows are inflated from the fragment's context with
 * the item_icon_row layout, which ApplyExpandUserAdapter also uses.
 */
package com.belnevia.wisedu.plus.ui.expand.invitefriends.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.ExpandUser;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;
import com.belnevia.wisedu.plus.ui.expand.invitefriends.InviteFriendsPresenter;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 可邀请的好友：头像、昵称、魅力值和简介，“邀请”按钮发送邀请
 */
public class InviteExpandUserAdapter extends ItemClickAdapter<InviteExpandUserAdapter.ViewHolder> {

    private Fragment fragment;
    /**
     * The adapter keeps the caller's reference, so changes the owner makes to the list show after
     * a notify.
     */
    private List<ExpandUser> expandUserList;
    private InviteFriendsPresenter presenter;

    public InviteExpandUserAdapter(Fragment fragment, List<ExpandUser> expandUserList, InviteFriendsPresenter presenter) {
        this.fragment = fragment;
        this.expandUserList = expandUserList;
        this.presenter = presenter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_icon_row, parent, false));
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        final ExpandUser expandUser = expandUserList.get(position);
        ImageLoaderUtil.displayAvatar(expandUser.getAvatar(), holder.ivAvatar, null);
        holder.tvName.setText(expandUser.getAlias());
        // Example: charm 12 and no introduction give "魅力值 12  ", with two trailing spaces.
        holder.tvInfo.setText("魅力值 " + expandUser.getCharm() + "  " + (expandUser.getIntroduction() == null ? "" : expandUser.getIntroduction()));
        // Visibility and label are set on each bind because the row layout is shared and holders
        // are reused.
        holder.tvInvite.setVisibility(View.VISIBLE);
        holder.tvInvite.setText("邀请");
        // A new listener per bind captures this row's user, so a recycled holder never invites the
        // user it showed before.
        holder.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendInvitation(expandUser.getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return expandUserList == null ? 0 : expandUserList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvName;
        TextView tvInfo;
        TextView tvInvite;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_row_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_row_title);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_row_sub);
            tvInvite = (TextView) itemView.findViewById(R.id.tv_row_action);
        }
    }
}
