/*
 * Linear-layout defaults for a RecyclerListHolder: pull-down refresh and automatic pull-down are
 * on, push-up loading is off, the top decoration is drawn, all padding is zero and item spacing is
 * half of getDip10. Other hooks return empty values, so subclasses override only what they need.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.util.ui.UIUtils;

import java.util.List;

public abstract class LinerListHolder<T> extends RecyclerListHolder<T>
{
	@Override
	protected boolean isEnableAutoDownPull()
	{
		return true;
	}
	
	@Override
	protected boolean isEnableDownPull()
	{
		return true;
	}
	
	
	@Override
	protected boolean isEnableUpPush()
	{
		return false;
	}
	
	@Override
	protected boolean drawTopDecoration()
	{
		return true;
	}
	
	@Override
	protected boolean isLinerLayout()
	{
		return true;
	}
	
	@Override
	protected boolean isGridLayout()
	{
		return false;
	}
	
	@Override
	protected int getBottomPadding()
	{
		return 0;
	}
	
	@Override
	protected int getRightPadding()
	{
		return 0;
	}
	
	@Override
	protected int getLeftPadding()
	{
		return 0;
	}
	
	@Override
	protected int getTopPadding()
	{
		return 0;
	}
	
	@Override
	protected int getSpacing()
	{
		// Half of getDip10, rounded down by integer division; for example, 15 when getDip10
		// returns 30.
		return UIUtils.getDip10() / 2;
	}
	
	
	
	@Override
	protected int getItemCount()
	{
		return 0;
	}
	
	@Override
	protected void setListView(RecyclerView listView)
	{
	
	}
	
	@Override
	protected List<OtherViewItem> getOtherItemList()
	{
		return null;
	}
	
	@Override
	protected RecyclerView.OnScrollListener getCustomOnScrollListener()
	{
		return null;
	}
	
	

	
	@Override
	public void onItemClick(View view, int position)
	{
		super.onItemClick(view, position);
	}
	
	@Override
	protected String getDataItemId(T dataItem)
	{
		// A null id is returned for every item, so subclasses that need item ids must override
		// this.
		return null;
	}
	

}
