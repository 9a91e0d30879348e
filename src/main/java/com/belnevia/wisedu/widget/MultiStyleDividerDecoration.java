package com.belnevia.wisedu.widget;

// SKELETON
public class MultiStyleDividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
