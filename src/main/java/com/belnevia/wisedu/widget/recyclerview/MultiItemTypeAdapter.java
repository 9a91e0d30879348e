/*
 * Routes each row through a table of ItemViewDelegate objects keyed by view type. getItemViewType
 * asks the delegates which one claims the item. onCreateViewHolder inflates that delegate's layout
 * and wires the row's clicks, and onBindViewHolder hands the data back to the same delegate
 * through the holder's view type. If no delegate takes an item and none is a default,
 * getItemViewType throws.
 */
package com.belnevia.wisedu.widget.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by the delegates added to it: each item goes to the
 * first delegate that claims it, else to the default delegate.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * Kept by reference, so changes made through getDatas show after the matching notify call.
     */
    protected List<T> mDatas;

    /**
     * Keys are view types; SparseArrayCompat keeps them sorted, so delegates are tried in
     * ascending key order, not in the order they were added.
     */
    protected SparseArrayCompat<ItemViewDelegate<T>> mDelegates = new SparseArrayCompat<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        // -1 means no default found yet. A claim returns at once, even after a default was passed:
        // with key 0 a default and key 1 claiming text items, a text item notes 0 as the default
        // and then returns 1.
        int defaultType = -1;
        for (int i = 0; i < mDelegates.size(); i++) {
            ItemViewDelegate<T> delegate = mDelegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return mDelegates.keyAt(i);
            }
            if (defaultType < 0 && delegate.isDefault()) {
                defaultType = mDelegates.keyAt(i);
            }
        }
        if (defaultType >= 0) {
            return defaultType;
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is always a key present in the table.
        ItemViewDelegate<T> delegate = mDelegates.get(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegate.getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The delegate is taken from the holder's view type instead of being worked out again, so
        // it is the one whose layout this holder inflated.
        mDelegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), holder.getAdapterPosition());   // the position on the list, a wrapper's headers counted
    }

    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, not when the holder is created, because
                    // the holder is reused for other rows; it can be NO_POSITION while the row is
                    // being removed.
                    mOnItemClickListener.onItemClick(v, viewHolder, viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, so the long press is not consumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, viewHolder, viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The key is the number of delegates so far: a third delegate added this way gets key 2.
        mDelegates.put(mDelegates.size(), delegate);
        return this;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // A key that is already taken throws instead of replacing the earlier delegate.
        if (mDelegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for viewType " + viewType);
        }
        mDelegates.put(viewType, delegate);
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
