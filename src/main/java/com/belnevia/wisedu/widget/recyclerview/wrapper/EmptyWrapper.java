/*
 * Decorates another adapter so that, when an empty view is set and the inner adapter has no items,
 * the list shows one row holding that view. Every adapter call first asks isEmpty: if true it
 * answers for that one row, otherwise it forwards to the inner adapter with positions and view
 * types unchanged.
 */
package com.belnevia.wisedu.widget.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * Wraps an adapter and, while it has no items, shows one row with the empty view instead.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type reported for the empty row; onCreateViewHolder decides by isEmpty, not by
     * comparing against this value.
     */
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter mInnerAdapter;
    private View mEmptyView;
    private int mEmptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    /**
     * Needs an empty view, either a View or a non-zero layout id, and zero inner items; with no
     * empty view set, an empty inner adapter simply shows no rows.
     */
    private boolean isEmpty() {
        return (mEmptyView != null || mEmptyLayoutId != 0) && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isEmpty()) {
            if (mEmptyView != null) {
                // A given View takes precedence over a layout id when both are set.
                return ViewHolder.createViewHolder(parent.getContext(), mEmptyView);
            }
            return ViewHolder.createViewHolder(parent.getContext(), parent, mEmptyLayoutId);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isEmpty()) {
            // The empty row is a fixed view with nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            // The single empty row replaces the inner count of 0.
            return 1;
        }
        return mInnerAdapter.getItemCount();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
    }
}
