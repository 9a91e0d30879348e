/*
 * Holds one extra view shown in a list before the data items and hands it back unchanged.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;

/**
 * 列表数据项之前的其他视图(如头部)
 */
public class OtherViewItem {

    private final View mView;

    public OtherViewItem(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
