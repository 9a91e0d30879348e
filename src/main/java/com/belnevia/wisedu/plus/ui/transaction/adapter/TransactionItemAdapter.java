package com.belnevia.wisedu.plus.ui.transaction.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.TodoTask;
import com.belnevia.wisedu.plus.ui.adapter.ItemClickAdapter;

import java.util.List;

/**
 * 待办事务：标题和创建时间
 */
public class TransactionItemAdapter extends ItemClickAdapter<TransactionItemAdapter.ViewHolder> {

    /**
     * A null list gives zero rows.
     */
    private List<TodoTask> todoTaskList;

    public TransactionItemAdapter(List<TodoTask> todoTaskList) {
        this.todoTaskList = todoTaskList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onAdapterBindViewHolder(ViewHolder holder, int position) {
        TodoTask todoTask = todoTaskList.get(position);
        // Hidden on every bind, since this list never uses the icon.
        holder.ivIcon.setVisibility(View.GONE);
        holder.tvTitle.setText(todoTask.getSubject());
        // Shown as returned, with no formatting here.
        holder.tvSub.setText(todoTask.getCreatedOn());
    }

    @Override
    public int getItemCount() {
        return todoTaskList == null ? 0 : todoTaskList.size();
    }

    /**
     * Uses the same view ids as the comment and notice adapters, because all three inflate
     * item_two_line.
     */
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
