/*
 * Base RecyclerView adapter that installs click and long-click handlers on each row in
 * onBindViewHolder, then hands the row to the subclass's onAdapterBindViewHolder. The listener
 * fields are read when an event fires, not when a row binds, so a listener set after binding still
 * takes effect.
 */
package com.belnevia.wisedu.plus.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 适配器基类：为每一行接上点击和长按，再交给子类绑定数据
 */
public abstract class ItemClickAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's current place, which can differ from the
                    // bound position after moves. It may be NO_POSITION (-1), which
                    // SearchFragment's handler filters out.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener == null) {
                    // Returning false when no listener is set leaves the long press unconsumed.
                    return false;
                }
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                return true;
            }
        });
        // A subclass that overrides onBindViewHolder without calling this version leaves its rows
        // without handlers.
        onAdapterBindViewHolder(holder, position);
    }

    public abstract void onAdapterBindViewHolder(VH holder, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
