/*
 * Base presenter that holds a view supplied through setView, so setView must be called before
 * firstShow or mView is null.
 */
package com.module.basis.ui.mvp;

public abstract class BaseCommPresenter<V extends IBaseCommView>
{
	protected V mView;
	
	
	public V getView()
	{
		return mView;
	}
	
	public void setView(V v)
	{
		mView = v;
	}
	
	/**
	 * 首次显示：初始化界面配置后开始显示
	 */
	public void firstShow()
	{
		mView.initViewConfig();
		startShow();
	}
	
	/**
	 * 默认逻辑开始
	 */
	protected abstract void startShow();
	
}
