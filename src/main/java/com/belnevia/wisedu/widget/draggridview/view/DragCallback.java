/*
 * Told the grid position when a drag starts and when it ends.
 */
package com.belnevia.wisedu.widget.draggridview.view;

public interface DragCallback {

    void startDrag(int position);

    void endDrag(int position);
}
