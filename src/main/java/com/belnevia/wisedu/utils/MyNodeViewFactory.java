/*
 * Supplies the tree-view library with a binder and row layout for each node, every binder built
 * with the one check listener given to the constructor.
 */
package com.belnevia.wisedu.utils;

import android.view.View;

import com.belnevia.wisedu.R;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;

/**
 * Every node of the member tree gets a CommonNodeViewBinder that shares the one check listener.
 */
public class MyNodeViewFactory extends BaseNodeViewFactory {

    private final CommonNodeViewBinder.CheckChangedListener checkChangedListener;

    public MyNodeViewFactory(CommonNodeViewBinder.CheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
    }

    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int viewType) {
        return new CommonNodeViewBinder(view, viewType, checkChangedListener);
    }

    @Override
    public int getNodeLayoutId(int layoutId) {
        // The requested layout argument is ignored, so every node uses the same row layout.
        return R.layout.layout_tree_view_item;
    }
}
