package com.belnevia.wisedu.widget.draggridview.view;

// SKELETON
public class DragGridView extends android.widget.GridView {
}
