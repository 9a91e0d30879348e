/*
 * Binds the liker list to a RecyclerView, with one optional cell after the last user. getItemCount
 * and onBindViewHolder both depend on hasMore, which compares the list size with the separately
 * kept total. That extra index always equals praiseUserList.size(). A tap on an avatar opens that
 * user's home page through the hosting fragment's activity. A tap on the extra cell calls the
 * listener. The two counter methods change only the total and notify nothing, so callers refresh
 * the adapter themselves.
 */
package com.belnevia.wisedu.plus.ui.todaytao.taodetail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.UserSimple;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ImageLoaderUtil;

import java.util.List;

/**
 * Avatars of the users who liked an item. While fewer avatars are loaded than the total like
 * count, a last "more" cell asks the listener for the next page.
 */
public class PraiseImgAdapter extends RecyclerView.Adapter<PraiseImgAdapter.ViewHolder> {

    private Fragment fragment;
    private List<UserSimple> praiseUserList;
    /**
     * Like total, kept apart from the list; for example 5 loaded users with a total of 12 give 6
     * items.
     */
    private int allPraiseNum;
    private LoadMoreAvatarListener loadMoreAvatarListener;

    public PraiseImgAdapter(Fragment fragment, List<UserSimple> praiseUserList, int allPraiseNum,
                            LoadMoreAvatarListener loadMoreAvatarListener) {
        this.fragment = fragment;
        this.praiseUserList = praiseUserList;
        this.allPraiseNum = allPraiseNum;
        this.loadMoreAvatarListener = loadMoreAvatarListener;
    }

    /**
     * Only the total moves; if the list already held every liker, hasMore turns true and the more
     * cell appears after the next refresh unless the caller also adds the user to the list.
     */
    public void setAllPraiseNumAdd() {
        allPraiseNum++;
    }

    /**
     * With 5 users loaded, going from 6 to 5 makes hasMore false and drops the more cell on the
     * next refresh.
     */
    public void setAllPraiseNumMinus() {
        allPraiseNum--;
    }

    /**
     * A list longer than the total also counts as having no more.
     */
    private boolean hasMore() {
        return praiseUserList.size() < allPraiseNum;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_praise_avatar, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This index exists only when hasMore added one to the count, so it is always the trailing
        // more cell.
        if (position == praiseUserList.size()) {
            // Both visibilities are set in each branch because a recycled holder may last have
            // shown the other kind of cell.
            holder.ivAvatar.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener comes straight from the constructor and may be null, in which
                    // case the tap does nothing.
                    if (loadMoreAvatarListener != null) {
                        loadMoreAvatarListener.loadMoreAvatar();
                    }
                }
            });
            return;
        }
        // Final so the click listener below can read this user.
        final UserSimple userSimple = praiseUserList.get(position);
        holder.ivAvatar.setVisibility(View.VISIBLE);
        holder.tvMore.setVisibility(View.GONE);
        ImageLoaderUtil.displayAvatar(userSimple.img, holder.ivAvatar, userSimple.userRole);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Goto.gotoHomePage(fragment.getActivity(), userSimple.id, userSimple.userRole);
            }
        });
    }

    @Override
    public int getItemCount() {
        return praiseUserList.size() + (hasMore() ? 1 : 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvMore;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_praise_avatar);
            tvMore = itemView.findViewById(R.id.tv_praise_more);
        }
    }

    public interface LoadMoreAvatarListener {
        void loadMoreAvatar();
    }
}
