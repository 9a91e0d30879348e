package com.belnevia.wisedu.plus.ui.transaction.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.Comment;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 办理意见：办理人（部门）和意见
 */
public class CommentItemAdapter extends ItemClickAdapter<CommentItemAdapter.ViewHolder> {

    private List<Comment> commentList;

    public CommentItemAdapter(List<Comment> commentList) {
        this.commentList = commentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_others_two_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Comment comment = commentList.get(position);
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvTitle.setText(comment.getACTUAL_OWNER_NAME() + "（" + comment.getACTUAL_OWNER_DEPT() + "）  " + comment.getEND_ON());
        holder.tvSub.setText(comment.getTASK_COMMENT());
    }

    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvTitle;
        TextView tvSub;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_others_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_others_title);
            tvSub = (TextView) itemView.findViewById(R.id.tv_others_sub);
        }
    }
}
