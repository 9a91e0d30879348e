/*
 * Presenter whose first display gets the holder from the subclass, skips the view's own setup when
 * that holder itself implements IBaseCommView, and then starts showing.
 */
package com.module.basis.ui.mvp;

import com.module.basis.ui.holder.basis.BaseHolder;

public abstract class BaseCommHolderPresenter<V extends IBaseCommView, H extends BaseHolder> extends BaseCommPresenter<V>
{
	
	public H mHolder;
	
	
	
	@Override
	public void firstShow()
	{
		mHolder = getHolder();
		if (!(mHolder instanceof IBaseCommView))
		{ // 如果holder 不实现IBaseCommView接口，则由mView初始化界面配置
			
			mView.initViewConfig();
		}
		startShow();
	}
	
	protected abstract H getHolder();
	
	public void setHolder(H holder)
	{
		mHolder = holder;
	}
	
}
