/*
 * Adapter that lays out extra views first, then the data list, then an optional footer.
 * getItemViewType splits positions into these three ranges, and onCreateViewHolder builds a holder
 * for each kind. Data holders come from the subclass's getItemViewHolder. onBindViewHolder maps
 * adapter positions back to data indexes. The footer holder is created once and reused; its custom
 * view and visibility are driven through setPullCustomView, showFooterView and hiddenFooter.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.ui.fragment.BaseFragment;

import java.util.List;

/**
 * RecyclerListHolder 的适配器：其他视图在前，然后是数据项，最后是可选的加载更多 footer
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * footer 的视图类型，在网格中占满整行
     */
    private static final int TYPE_FOOTER = 999;
    /**
     * Data items share type 0. Each extra view gets its own type, TYPE_OTHER_BASE plus its index,
     * so onCreateViewHolder can find the view from the type alone.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_OTHER_BASE = 1000;

    /**
     * Stored as passed, not copied; changes to the list must be followed by the usual adapter
     * notify calls.
     */
    private final List mData;
    private final boolean mHasFooter;
    private final List<OtherViewItem> mOtherItems;
    private FooterViewHolder mFooterHolder;
    private View mPullCustomView;

    public RecyclerViewAdapter(List data, boolean hasFooter, List<OtherViewItem> otherItems) {
        mData = data;
        mHasFooter = hasFooter;
        mOtherItems = otherItems;
    }

    /**
     * 数据项的 ViewHolder
     */
    protected abstract RecyclerView.ViewHolder getItemViewHolder();

    private int getOtherSize() {
        return mOtherItems == null ? 0 : mOtherItems.size();
    }

    @Override
    public int getItemCount() {
        // Example: 2 extra views, 3 data items and a footer give 6 positions: 0–1 extra views, 2–4
        // data, 5 footer.
        return getOtherSize() + mData.size() + (mHasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getOtherSize()) {
            return TYPE_OTHER_BASE + position;
        }
        // The footer check comes after the extra-view check, so with no data and no extra views,
        // position 0 is the footer.
        if (mHasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Every footer request returns this same holder, created once with the custom view
            // stored at that time.
            if (mFooterHolder == null) {
                mFooterHolder = new FooterViewHolder();
                mFooterHolder.setCustomView(mPullCustomView);
            }
            return mFooterHolder.getViewHolder();
        }
        if (viewType >= TYPE_OTHER_BASE) {
            // viewType minus TYPE_OTHER_BASE recovers the index into mOtherItems. The view is
            // detached from any current parent first, since a view can have only one parent.
            View view = mOtherItems.get(viewType - TYPE_OTHER_BASE).getView();
            BaseFragment.removeSelfFromParent(view);
            return fillWidth(new ViewHolderItem(view));
        }
        // getItemViewHolder may return null; fillWidth passes null through.
        return fillWidth(getItemViewHolder());
    }

    /**
     * 布局加载时没有父容器，子项默认铺满一行
     */
    private static RecyclerView.ViewHolder fillWidth(RecyclerView.ViewHolder holder) {
        if (holder != null && holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data positions are bound; extra views and the footer are never rebound here.
        // Holders without a BaseViewHolder are skipped.
        if (getItemViewType(position) == TYPE_ITEM && holder instanceof ViewHolderItem) {
            BaseViewHolder baseViewHolder = ((ViewHolderItem) holder).getBaseViewHolder();
            if (baseViewHolder != null) {
                // Subtracting the extra-view count gives the data index: position 3 with 2 extra
                // views reads mData.get(1).
                baseViewHolder.setData(mData.get(position - getOtherSize()));
            }
        }
    }

    public void setPullCustomView(View pullCustomView) {
        // Stored so a footer created later picks it up, and passed to an existing footer now.
        mPullCustomView = pullCustomView;
        if (mFooterHolder != null) {
            mFooterHolder.setCustomView(pullCustomView);
        }
    }

    /**
     * 显示 footer：isLoading 为 true 显示正在加载，否则显示已全部加载
     */
    public void showFooterView(boolean isLoading) {
        // Before the footer holder exists, these calls do nothing.
        if (mFooterHolder != null) {
            mFooterHolder.getRootView().setVisibility(View.VISIBLE);
            mFooterHolder.show(isLoading);
        }
    }

    public void hiddenFooter() {
        if (mFooterHolder != null) {
            mFooterHolder.getRootView().setVisibility(View.GONE);
        }
    }
}
