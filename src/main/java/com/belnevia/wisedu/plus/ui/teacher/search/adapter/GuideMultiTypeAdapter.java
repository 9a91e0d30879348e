/*
 * Builds the list adapter for a guide section's elements by registering one delegate per element
 * kind with the shared multi-type adapter base. Each delegate's isForViewType compares the
 * element's type string, ignoring case, to decide whether it owns an item; it then supplies the
 * row layout and binds the row in convert.
 */
package com.belnevia.wisedu.plus.ui.teacher.search.adapter;

import android.content.Context;

import com.belnevia.wisedu.plus.model.BoyaGuide;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate.GuideDownloadDelegate;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate.GuideLinkDelegate;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate.GuideOrderListDelegate;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate.GuidePositionDelegate;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate.GuideTelDelegate;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate.GuideTextDelegate;
import com.belnevia.wisedu.plus.ui.teacher.search.adapter.guidedelegate.GuideUnknownDelegate;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 描述：办事指南
 */
public class GuideMultiTypeAdapter extends MultiItemTypeAdapter<BoyaGuide.SectionListEntity.ElementListEntity> {

    /**
     * The element list goes straight to the superclass constructor. Delegates are added in this
     * order, one instance each, and all of them share the same element type.
     */
    public GuideMultiTypeAdapter(Context context, List<BoyaGuide.SectionListEntity.ElementListEntity> elementLists) {
        super(context, elementLists);
        addItemViewDelegate(new GuideUnknownDelegate());
        addItemViewDelegate(new GuideTextDelegate());
        addItemViewDelegate(new GuidePositionDelegate());
        addItemViewDelegate(new GuideOrderListDelegate());
        addItemViewDelegate(new GuideTelDelegate());
        addItemViewDelegate(new GuideLinkDelegate());
        addItemViewDelegate(new GuideDownloadDelegate());
    }
}
