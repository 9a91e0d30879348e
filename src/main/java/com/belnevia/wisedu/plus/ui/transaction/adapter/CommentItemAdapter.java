/*
 * Lists Comment rows in the shared two-line cell with its icon hidden. The first line joins the
 * owner name, the bracketed department and the end time, and is parsed as HTML. The second line
 * shows the task comment as plain text.
 */
package com.belnevia.wisedu.plus.ui.transaction.adapter;

import android.text.Html;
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

    /**
     * A null list gives zero rows.
     */
    private List<Comment> commentList;

    public CommentItemAdapter(List<Comment> commentList) {
        this.commentList = commentList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so no fragment is needed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        Comment comment = commentList.get(position);
        holder.ivIcon.setVisibility(View.GONE);
        // The start and end rows that ProgressFragment adds lack the name or the time; the end row's
        // "department" is the status as HTML.
        StringBuilder title = new StringBuilder();
        // Each part is skipped when null, so a row with only a time shows just the spaces and the
        // time.
        if (comment.getACTUAL_OWNER_NAME() != null) {
            title.append(comment.getACTUAL_OWNER_NAME());
        }
        if (comment.getACTUAL_OWNER_DEPT() != null) {
            // For name "A", department "B" and end time "10:00" the title becomes
            // "A（B）&nbsp;&nbsp;10:00", shown as "A（B）  10:00".
            title.append("（").append(comment.getACTUAL_OWNER_DEPT()).append("）");
        }
        if (comment.getEND_ON() != null) {
            // The entities are used because the HTML parse would collapse a run of plain spaces
            // into one.
            title.append("&nbsp;&nbsp;").append(comment.getEND_ON());
        }
        // The whole title, names included, is parsed as HTML, which lets the end row's status
        // markup render.
        holder.tvTitle.setText(Html.fromHtml(title.toString()));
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
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_two_line_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_two_line_title);
            tvSub = (TextView) itemView.findViewById(R.id.tv_two_line_sub);
        }
    }
}
