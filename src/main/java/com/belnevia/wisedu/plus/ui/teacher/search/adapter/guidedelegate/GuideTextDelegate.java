/*
 * Renders a plain-text element by putting its content string into the row's single text view, with
 * no click handling.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 描述：文本节点
 */
public class GuideTextDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_text;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        // Matches the type "text" in any case; a null type matches nothing.
        return "text".equalsIgnoreCase(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity elementListEntity, int position) {
        if (holder == null
                || elementListEntity == null) {
            return;
        }
        // The content string is set as is, with no empty check.
        holder.setText(R.id.tv_text, elementListEntity.getContentStr());
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
