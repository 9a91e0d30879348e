/*
 * Builds a white-background page from a shared layout. The title holder's root view goes into the
 * title container, and the subclass's content view goes into the content area, stretched to match
 * its parent in both directions. Subclasses supply the title holder, the content view and the load
 * result, and back presses are reported as not handled.
 */
package com.module.basis.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.module.basis.R;
import com.module.basis.ui.loading.LoadingPager;
import com.module.basis.util.ui.UIUtils;

/**
 *
 * 白色背景的Fragment.页面级别的加载刷新
 *
 */

public abstract class BaseWriteBGFragment extends BaseFragment {

    @Override
    protected View createShowView() {
        View rootView = View.inflate(UIUtils.getContext(),R.layout.fragment_base_write_bg,null);

        // Removing the layout's own background lets whatever is behind the page show through.
        if (isClearRootBgColor()) {
            rootView.setBackgroundDrawable(null);
        }

        ((RelativeLayout)rootView.findViewById(R.id.rl_title_container)).addView(getTitleHolder().getRootView());
        RelativeLayout rl_content = rootView.findViewById(R.id.rl_content);
        View contentHolderView = getContentHolder();
        // Existing layout params keep their other settings, such as margins; only width and height
        // are overwritten.
        if (contentHolderView.getLayoutParams() == null) {
            contentHolderView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            contentHolderView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentHolderView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        rl_content.addView(contentHolderView);

        return rootView;
    }

    /**
     * 获取Title Holder
     */
    protected abstract BaseBackTitleHolder getTitleHolder();

    /**
     * 获取content
     */
    protected abstract View getContentHolder();

    /**
     * 是否取消根节点的背景颜色
     */
    protected boolean isClearRootBgColor() {return false; 

    }
    /*------------------------------页面级别的加载和刷新-----------------------------*/

    @Override
    protected abstract LoadingPager.LoadResult load();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
