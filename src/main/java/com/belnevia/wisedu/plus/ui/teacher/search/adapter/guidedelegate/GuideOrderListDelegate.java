/*
 * Renders an ordered-list element as a nested vertical RecyclerView whose rows come from the
 * element's list of strings through GuideOlItemAdapter. Each bind with content sets a fresh
 * adapter and layout manager on the nested list, so a recycled row shows only the current
 * element's items.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.GuideOlItemAdapter;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述：列表节点
 */
public class GuideOrderListDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_ol_container;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        // Matches the type "ol" in any case; a null type matches nothing.
        return "ol".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity elementListEntity, int position) {
        // A null content list clears any adapter a previous bind left on the nested list.
        if (holder == null
                || elementListEntity == null) {
            return;
        }
        if (elementListEntity.getContent() == null) {
            RecyclerView emptyList = holder.getView(R.id.rv_result);
            emptyList.setAdapter(null);
            return;
        }
        Context context = holder.getConvertView().getContext();
        List<String> elementStrLists = elementListEntity.getContent();
        RecyclerView rv_result = holder.getView(R.id.rv_result);
        // The string list is passed to the adapter as is. An empty list gives an adapter with zero
        // rows rather than taking the null-content branch above.
        GuideOlItemAdapter resultAdapter = new GuideOlItemAdapter(elementStrLists);
        rv_result.setAdapter(resultAdapter);
        // Setting a new vertical, non-reversed LinearLayoutManager on every bind replaces whatever
        // manager the recycled view held.
        rv_result.setLayoutManager(new LinearLayoutManager(context,OrientationHelper.VERTICAL,false));
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
