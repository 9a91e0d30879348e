/*
 * Base for list holders that build their root view in the constructor and tag it with the holder,
 * so the holder can be found again from the view. setData appends items and then asks the subclass
 * to redraw.
 */
package com.module.basis.ui.pullrefresh;

import android.app.Activity;
import android.view.View;

import com.module.basis.util.ui.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListHolder<T>
{
	private View view;
	protected final List<T> data = new ArrayList<>(20);
	protected Activity mHostActivity;
	protected int mIndex;
	
	public BaseListHolder()
	{
		// init runs before initView, so setup done in init is ready when the view is built.
		init();
		view = initView();
		view.setTag(this);
	}
	
	public BaseListHolder(Activity hostActivity)
	{
		mHostActivity = hostActivity;
		init();
		view = initView();
		view.setTag(this);
	}
	
	
	public void setView()
	{
		view = initView();
		view.setTag(this);
	}
	
	public void init()
	{
	
	}
	
	/**
	 * Appends rather than replaces: two calls with 3 items each leave 6 items, and null adds
	 * nothing but still refreshes.
	 */
	public void setData(List list)
	{
		if (list != null)
		{
			data.addAll(list);
		}
		refreshView();
	}
	
	
	public List getData()
	{
		return data;
	}
	
	
	public View getRootView()
	{
		return view;
	}
	
	protected View inflateView(int id)
	{
		return View.inflate(UIUtils.getContext(), id, null);
	}
	
	public int getIndex()
	{
		return mIndex;
	}
	
	public void setIndex(int index)
	{
		mIndex = index;
	}
	
	public abstract View initView();
	
	protected boolean isShowLoadingBackBtn()
	{
		return true;
	}
	
	public abstract void refreshView();
	
	public void refreshAdapter()
	{
	}
}
