/*
 * Callback for a tap on a list item, given its view and position.
 */
package com.module.basis.ui.pullrefresh;

import android.view.View;

/**
 * 列表子项点击
 */
public interface BaseItemClickListener {
    void onItemClick(View view, int position);
}
