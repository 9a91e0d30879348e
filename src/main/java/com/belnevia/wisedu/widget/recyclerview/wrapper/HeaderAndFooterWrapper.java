package com.belnevia.wisedu.widget.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * Wraps an adapter with header views before its items and footer views after them. Headers and
 * footers sit in numbered slots and show in slot order; a view added to a taken slot replaces it.
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;
    private static final int ITEM_TYPE_EMPTY = 300000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    private final RecyclerView.Adapter mInnerAdapter;
    private View mEmptyView;
    private int mEmptyLayoutId;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            return mEmptyView != null ? ViewHolder.createViewHolder(parent.getContext(), mEmptyView)
                    : ViewHolder.createViewHolder(parent.getContext(), parent, mEmptyLayoutId);
        }
        if (viewType >= BASE_ITEM_TYPE_FOOTER && mFootViews.containsKey(viewType - BASE_ITEM_TYPE_FOOTER)) {
            return ViewHolder.createViewHolder(parent.getContext(), mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER));
        }
        if (viewType >= BASE_ITEM_TYPE_HEADER && mHeaderViews.containsKey(viewType - BASE_ITEM_TYPE_HEADER)) {
            return ViewHolder.createViewHolder(parent.getContext(), mHeaderViews.get(viewType - BASE_ITEM_TYPE_HEADER));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return BASE_ITEM_TYPE_HEADER + mHeaderViews.keyAt(position);
        }
        if (isFooterViewPos(position)) {
            return BASE_ITEM_TYPE_FOOTER + mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        if (isShowingEmpty()) {
            return ITEM_TYPE_EMPTY;
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private boolean isShowingEmpty() {
        return (mEmptyView != null || mEmptyLayoutId != 0) && mInnerAdapter.getItemCount() == 0;
    }

    /**
     * Items of the inner adapter, or the one empty row while it has none.
     */
    private int getRealItemCount() {
        return isShowingEmpty() ? 1 : mInnerAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position) || isShowingEmpty()) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        addHeaderView(view, mHeaderViews.size() == 0 ? 0 : mHeaderViews.keyAt(mHeaderViews.size() - 1) + 1);
    }

    public void addHeaderView(View view, int slot) {
        mHeaderViews.put(slot, view);
    }

    public boolean headIsAdded(int slot) {
        return mHeaderViews.containsKey(slot);
    }

    public void removeHeadView(int slot) {
        mHeaderViews.remove(slot);
    }

    public void addFootView(View view) {
        addFooterView(view, mFootViews.size() == 0 ? 0 : mFootViews.keyAt(mFootViews.size() - 1) + 1);
    }

    public void addFooterView(View view, int slot) {
        mFootViews.put(slot, view);
    }

    public boolean footIsAdded(int slot) {
        return mFootViews.containsKey(slot);
    }

    public void removeFootView(int slot) {
        mFootViews.remove(slot);
    }

    /**
     * Shown in place of the items while the inner adapter has none.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }
}
