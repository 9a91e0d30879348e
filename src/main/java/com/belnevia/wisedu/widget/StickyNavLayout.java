package com.belnevia.wisedu.widget;

// SKELETON
public class StickyNavLayout extends android.widget.LinearLayout {
}
