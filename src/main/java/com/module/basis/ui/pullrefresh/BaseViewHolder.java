/*
 * RecyclerView item holder that inflates its layout in its own constructor, wraps the root view in
 * a ViewHolderItem for the adapter, and forwards root-view clicks with the item position to an
 * optional listener from getOnItemClickListener. Construction runs initBeforeInflate, inflates
 * getViewLayoutResId, wraps the root, looks up the listener, then runs initAfterInflate.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.ui.holder.basis.BaseHolder;

public abstract class BaseViewHolder<T> extends BaseHolder<T> implements View.OnClickListener
{
	private ViewHolderItem mViewHolderItem;
	private BaseItemClickListener mClickListener;
	private int mItemType = 0;
	private RecyclerListHolder mListViewHolder;
	
	/**
	 * @return 当前ViewHolder的类型
	 */
	public int getItemType()
	{
		return mItemType;
	}
	
	/**
	 * @param itemType 设置当前ViewHolder的类型
	 */
	public void setItemType(int itemType)
	{
		mItemType = itemType;
	}
	
	
	@Override
	protected boolean isInitBySubClassSelf()
	{
		return true;
	}
	
	@Override
	protected boolean subClassCallInitHolder()
	{
		return true;
	}
	
	
	/**
	 * 调用在子类的initAfterInflate()之前，所以子类实现具体的逻辑的时候可以使用
	 */
	private void initSelf()
	{
		initBeforeInflate();
		
		mHolderRootView = inflateView(getViewLayoutResId());
		if (mHolderRootView != null)
		{
			mHolderRootView.setTag(this);
			// The null checks keep an existing wrapper and listener if initSelf runs again, and
			// the root click handler is set only when a listener is supplied, so holders without
			// one are not clickable.
			if (mViewHolderItem == null)
			{
				mViewHolderItem = new ViewHolderItem(mHolderRootView);
				mViewHolderItem.setBaseViewHolder(this);
			}
			
			if (mClickListener == null)
			{
				mClickListener = getOnItemClickListener();
				if (mClickListener != null)
				{
					mHolderRootView.setOnClickListener(this);
				}
			}
		}
		initAfterInflate();
	}
	
	public BaseViewHolder()
	{
		initSelf();
	}
	
	public RecyclerView.ViewHolder getViewHolder()
	{
		return mViewHolderItem;
	}
	
	@Override
	public void onClick(View view)
	{
		if (mClickListener != null && mViewHolderItem != null)
		{
			// The position is the wrapper's current layout position, so it reflects where the item
			// sits in the list at click time.
			mClickListener.onItemClick(view, mViewHolderItem.getLayoutPosition());
		}
	}
	
	/**
	 * 设置所属列表的RecyclerListHolder
	 *
	 * @param listViewHolder 列表的RecyclerListHolder
	 */
	public void setListViewHolder(RecyclerListHolder listViewHolder)
	{
		mListViewHolder = listViewHolder;
	}
	
	/**
	 * 获取当前item的点击事件，如果不需要响应点击则忽略此方法
	 *
	 * @return 当前Holder的子项的点击listener，默认为null
	 */
	public BaseItemClickListener getOnItemClickListener()
	{
		return null;
	}
	
}
