/*
 * Callback for a tap on one grid image, giving its position, its url and the full url list.
 */
package com.module.basis.ui.view.widget.ninegridlayout;

import java.util.List;

/**
 * 九宫格图片点击
 */
public interface NineGridClickListener {
    void onClickImage(int position, String url, List<String> urlList);
}
