package com.belnevia.wisedu.widget.draggridview.view;

/**
 * An adapter whose items a DragGridView can move.
 */
public interface DragAdapterInterface {

    /**
     * Moves the item at fromPosition to toPosition.
     */
    void reOrder(int fromPosition, int toPosition);
}
