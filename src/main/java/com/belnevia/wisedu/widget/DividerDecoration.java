package com.belnevia.wisedu.widget;

// SKELETON
public class DividerDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
