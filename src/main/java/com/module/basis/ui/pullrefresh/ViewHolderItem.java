/*
 * RecyclerView holder that can carry a BaseViewHolder. RecyclerViewAdapter binds data through it
 * and skips a holder whose BaseViewHolder was never set.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的 ViewHolder，持有对应的 BaseViewHolder
 */
public class ViewHolderItem extends RecyclerView.ViewHolder {

    private BaseViewHolder mBaseViewHolder;

    public ViewHolderItem(View itemView) {
        super(itemView);
    }

    public BaseViewHolder getBaseViewHolder() {
        return mBaseViewHolder;
    }

    public void setBaseViewHolder(BaseViewHolder baseViewHolder) {
        mBaseViewHolder = baseViewHolder;
    }
}
