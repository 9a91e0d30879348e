/*
 * Builds the column home list adapter for Imprint items by registering six item delegates, each
 * with its own layout; every delegate's isForViewType chooses items by noteType and, for GRAPHIC
 * notes, by how many comma-separated image URLs they carry.
 */
package com.belnevia.wisedu.plus.ui.expand.home.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.Imprint;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 各专栏主页适配器
 *
 */
public class ExpandHomeAdapter extends MultiItemTypeAdapter<Imprint> {

    /**
     * The list is handed to the base adapter; GRAPHIC notes are covered for zero, one, two, three
     * and four-or-more URLs, and SMALL_VIDEO notes by the video delegate.
     */
    public ExpandHomeAdapter(Context context, List<Imprint> datas) {
        super(context, datas);
        addItemViewDelegate(new ImprintOneItemDelegate());//  一张图片
        addItemViewDelegate(new ImprintTwoItemDelegate());//  两张图片
        addItemViewDelegate(new ImprintThreeItemDelegate());//  三张图片
        addItemViewDelegate(new ImprintFourItemDelegate());//  四张图片
        addItemViewDelegate(new ImprintTextItemDelegate());//  文本类型
        addItemViewDelegate(new ImprintVideoItemDelegate());//  视频类型
    }
}
