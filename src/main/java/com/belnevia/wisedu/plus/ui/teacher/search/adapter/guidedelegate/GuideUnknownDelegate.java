/*
 * Binds a placeholder row that reports an unrecognized element type. For example, the type "video"
 * shows "无法识别的类型:video". Its isForViewType and isDefault both return false for every item.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.widget.recyclerview.base.ItemViewDelegate;
import com.belnevia.wisedu.widget.recyclerview.base.ViewHolder;

/**
 * 描述：未识别的提示
 */
public class GuideUnknownDelegate implements ItemViewDelegate<BoyaGuide.SectionListEntity.ElementListEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.guide_item_unknown;
    }

    @Override
    public boolean isForViewType(BoyaGuide.SectionListEntity.ElementListEntity item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, BoyaGuide.SectionListEntity.ElementListEntity elementListEntity, int position) {
        if (holder == null
                || elementListEntity == null) {
            return;
        }
        // The type is appended to the prefix by plain concatenation, so a null type shows as
        // "null".
        holder.setText(R.id.tv_text, "无法识别的类型:" + elementListEntity.getType());
    }

    @Override
    public boolean isDefault() {
        return false;
    }
}
