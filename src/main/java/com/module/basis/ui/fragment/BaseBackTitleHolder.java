/*
 * Builds a title bar from one inflated layout: a back icon, a title, a right-hand text or custom
 * view, an optional more icon and a split line. Subclasses answer the abstract hooks, such as the
 * title text, whether to show the split and right view, and what back and right clicks do.
 * initAfterInflate finds the child views, wires the clicks, then calls configView and finally
 * setupRootView. configView is public, so it can be called again to reapply the title, right view
 * and split state.
 */
package com.module.basis.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.basis.R;
import com.module.basis.ui.holder.basis.BaseHolder;

/**
 * description : 带返回按钮的TitleHolder
 */

public abstract class BaseBackTitleHolder extends BaseHolder<Object> {

    /**
     * Protected so subclasses can restyle it; it is also handed out through getTitleView.
     */
    protected TextView mTitle;
    private TextView  mRightView;
    private View      mSplitView;

    /**
     * Empty because the holder carries no data; the bar is driven by the subclass hooks that
     * configView reads.
     */
    @Override
    public void refreshView() {
    }

    public void configView() {
        String title = getTitle();
        // INVISIBLE rather than GONE keeps the title's space, so the views around it stay in place
        // when the title is null or empty.
        if (TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.INVISIBLE);
        } else {
            if (mTitle.getVisibility() != View.VISIBLE) {
                mTitle.setVisibility(View.VISIBLE);
            }
            mTitle.setText(title);
        }

        // A non-null custom view takes priority over the text view: the text view is hidden and
        // the custom view is appended to the root, so showRightView and setRightView are not
        // consulted.
        View rightNotText = getRightNotText();
        if (rightNotText != null) {
            mRightView.setVisibility(View.INVISIBLE);
            if (mHolderRootView instanceof ViewGroup) {
                ((ViewGroup) mHolderRootView).addView(rightNotText);
            }
        } else {
            if (showRightView()) {
                setRightView(mRightView);
            } else {
                mRightView.setVisibility(View.INVISIBLE);
            }
        }

        if (showSplit()) {
            mSplitView.setVisibility(View.VISIBLE);
        } else {
            mSplitView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.holder_base_back_title;
    }

    @Override
    protected void initAfterInflate() {
        // mHolderRootView has to be assigned before configView runs, because configView adds a
        // custom right view to it.
        View            root_view = inflateView(R.layout.holder_base_back_title);
        mHolderRootView = root_view;
        ImageView iv_back    = root_view.findViewById(R.id.iv_back);
        mTitle = root_view.findViewById(R.id.tv_username);
        mRightView = root_view.findViewById(R.id.tv_other);
        mSplitView = root_view.findViewById(R.id.split);

        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackToRightView(v);
            }
        });

        ImageView iv_more_btn = root_view.findViewById(R.id.iv_more_btn);
        // The icon is only ever switched to VISIBLE here; when showMoreBtn is false it keeps
        // whatever visibility the layout gives it.
        if (showMoreBtn()) {
            iv_more_btn.setVisibility(View.VISIBLE);
        }

        if (!showBack()) {
            iv_back.setVisibility(View.INVISIBLE);
        } else {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackToBack();
                }
            });
        }

        // Runs only after every view field is assigned, since configView dereferences mTitle,
        // mRightView and mSplitView.
        configView();
        setupRootView(root_view);
    }

    /**
     * 子类进行某些设置，比如 设置margin TOP
     *
     * @param rootView
     */
    protected void setupRootView(View rootView) {

    }

    protected abstract boolean showSplit();

    /**
     * 是否显示更多按钮
     */
    protected boolean showMoreBtn() {
        return false;
    }

    protected boolean showBack() {
        return true;
    }

    protected abstract void callbackToBack();

    protected abstract void callbackToRightView(View view);

    protected abstract boolean showRightView();

    protected abstract void setRightView(TextView right_view);

    /**
     * 返回非文本的view (比如图片,或者layout)
     */
    protected View getRightNotText() {
        return null;
    }

    protected abstract String getTitle();


    /**
     * 获取titleView
     */
    public TextView getTitleView() {
        return mTitle;
    }
}
