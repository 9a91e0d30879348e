package com.module.basis.ui.pullrefresh;

/**
 * 列表其他视图类型的描述(RecyclerListHolder.getListOtherItems)
 */
public class ItemTypeInfo {
}
