package com.belnevia.wisedu.widget.draggridview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * A grid whose items are moved by dragging: after startDrag(position) the item follows the
 * finger, and each cell it passes over makes the adapter (a DragAdapterInterface) reorder. With
 * setAllCanDrag(false) the last cell (an "add" tile) stays in place.
 */
public class DragGridView extends GridView {
    private DragCallback dragCallback;
    private boolean allCanDrag = true;
    private int type;
    private int dragPosition = INVALID_POSITION;
    private View dragView;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void setAllCanDrag(boolean allCanDrag) {
        this.allCanDrag = allCanDrag;
    }

    /**
     * The kind of grid: 0 the favourites, 1 the third-party apps. Only the favourites lift the
     * dragged item.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void startDrag(int position) {
        if (position == INVALID_POSITION || !canMove(position)) {
            return;
        }
        dragPosition = position;
        dragView = getChildAt(position - getFirstVisiblePosition());
        if (dragView != null) {
            dragView.setAlpha(0.5f);
            if (type == 0) {
                dragView.setScaleX(1.1f);
                dragView.setScaleY(1.1f);
            }
        }
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    /**
     * True while a dragged item is lifted.
     */
    public boolean isDeleteViewVisible() {
        return dragPosition != INVALID_POSITION;
    }

    /**
     * A tap on a cell during a drag drops the dragged item there.
     */
    public void clicked(int position) {
        if (isDeleteViewVisible()) {
            moveTo(position);
            stopDrag();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDeleteViewVisible() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDeleteViewVisible()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(pointToPosition((int) ev.getX(), (int) ev.getY()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canMove(int position) {
        return allCanDrag || position < getCount() - 1;
    }

    private void moveTo(int position) {
        if (position == INVALID_POSITION || position == dragPosition || !canMove(position)) {
            return;
        }
        ((DragAdapterInterface) getAdapter()).reOrder(dragPosition, position);
        resetDragView();
        dragPosition = position;
        dragView = getChildAt(position - getFirstVisiblePosition());
        if (dragView != null) {
            dragView.setAlpha(0.5f);
        }
    }

    private void stopDrag() {
        int position = dragPosition;
        resetDragView();
        dragPosition = INVALID_POSITION;
        if (dragCallback != null) {
            dragCallback.endDrag(position);
        }
    }

    private void resetDragView() {
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView.setScaleX(1f);
            dragView.setScaleY(1f);
            dragView = null;
        }
    }
}
