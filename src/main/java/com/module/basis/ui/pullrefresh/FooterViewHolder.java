/*
 * Load-more footer for a pull-to-refresh list. show(true) displays the progress bar and bold
 * load-more text. show(false) displays either a custom view set through setCustomView or the plain
 * load-all text. setCustomView swaps its view into the custom container and removes the one added
 * before.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.module.basis.R;
import com.module.basis.util.ui.UIUtils;

public class FooterViewHolder extends BaseViewHolder
{
	
	private View mDefaultView;
	private View mProgress;
	private TextView mTvTip;
	private String load_more;
	private String load_all;
	
	@Override
	public void refreshView()
	{
	
	}
	
	@Override
	protected int getViewLayoutResId()
	{
		return R.layout.pull_to_refresh_footer;
	}
	
	@Override
	protected void initAfterInflate()
	{
		mDefaultView = findViewById(R.id.rl_progress_container);
		mProgress = findViewById(R.id.pull_to_refresh_progress);
		mTvTip = (TextView) findViewById(R.id.pull_to_refresh_text);
		// Full span makes the footer cover every column of a staggered grid.
		StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setFullSpan(true);
		mHolderRootView.setLayoutParams(params);
		
		load_more = UIUtils.getString(R.string.load_more);
		load_all = UIUtils.getString(R.string.load_all);
		
		mRlCustomContainer = (RelativeLayout) findViewById(R.id.rl_custom_container);
		if (mRlCustomView != null)
		{
			mRlCustomContainer.addView(mRlCustomView);
		}
	}
	
	/**
	 * 当前界面显示状态，当isLoading为true时，正在加载更多数据，否则已全部加载结束
	 *
	 * @param isLoading 是否正在加载
	 */
	
	public void show(boolean isLoading)
	{
		// Without a custom view, the default layout is forced visible and the custom container
		// hidden, so the load-all text is what shows when loading ends.
		if (mRlCustomView == null)
		{
			if (mRlCustomContainer.getVisibility() != View.GONE)
			{
				mRlCustomContainer.setVisibility(View.GONE);
			}
			if (mDefaultView.getVisibility() != View.VISIBLE)
			{
				mDefaultView.setVisibility(View.VISIBLE);
			}
		}
		if (mHolderRootView != null)
		{
			// Progress is visible only while loading; for example, show(true) then show(false)
			// with no custom view ends with no spinner and load_all in normal weight.
			mProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
			if (isLoading)
			{
				if (mRlCustomContainer.getVisibility() != View.GONE)
				{
					mRlCustomContainer.setVisibility(View.GONE);
				}
				if (mDefaultView.getVisibility() != View.VISIBLE)
				{
					mDefaultView.setVisibility(View.VISIBLE);
				}
				
				mTvTip.getPaint().setFakeBoldText(true);//获取画笔，设置为粗体
				mTvTip.setText(load_more);
			} else
			{
				// With a custom view set, finishing swaps the default layout for the custom
				// container instead of changing the tip text.
				if (mRlCustomView != null)
				{
					if (mRlCustomContainer.getVisibility() != View.VISIBLE)
					{
						mRlCustomContainer.setVisibility(View.VISIBLE);
					}
					if (mDefaultView.getVisibility() != View.GONE)
					{
						mDefaultView.setVisibility(View.GONE);
					}
				} else
				{
					mTvTip.getPaint().setFakeBoldText(false);//获取画笔，设置为非粗体
					mTvTip.setText(load_all);
				}
				
				
			}
		}
	}
	
	/**
	 * Custom view shown in place of the default layout once loading has ended; null means the
	 * default load-all text is used.
	 */
	private View mRlCustomView;
	private RelativeLayout mRlCustomContainer;
	
	public void setCustomView(View RlCustomView)
	{
		if (mRlCustomContainer != null && mRlCustomView != null)
		{
			mRlCustomContainer.removeView(mRlCustomView);
		}
		mRlCustomView = RlCustomView;
		// Before inflation the container is null and nothing is added; a later call replaces
		// the previously added custom view.
		if (mRlCustomContainer != null && mRlCustomView != null)
		{
			mRlCustomContainer.addView(mRlCustomView);
		}
	}
	
	@Override
	public BaseItemClickListener getOnItemClickListener()
	{
		return null;
	}
	
}
