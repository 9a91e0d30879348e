package com.belnevia.wisedu.widget.draggridview.view;

// SKELETON
public interface DragAdapterInterface {
}
