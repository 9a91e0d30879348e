/*
 * Binds a list of image URL strings to a recycler list by registering one item delegate that
 * renders every string.
 */
package com.belnevia.wisedu.user.homepage;

import android.content.Context;

import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HomePageAblumAdapter extends MultiItemTypeAdapter<String> {
    public HomePageAblumAdapter(Context context, List<String> datas) {
        super(context, datas);
        addItemViewDelegate(new HomePageAblumItemDelegate());
    }

}
