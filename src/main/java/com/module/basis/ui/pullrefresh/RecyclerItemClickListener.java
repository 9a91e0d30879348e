/*
 * Detects taps and long presses on RecyclerView children without taking over the touch stream.
 * Each intercepted event that lands on a child goes to a GestureDetector. When the detector
 * reports a completed tap, the child under the finger and its adapter position go to onItemClick.
 * Long presses arrive through the detector's own callback and go to onItemLongClick.
 */
package com.module.basis.ui.pullrefresh;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通过手势识别 RecyclerView 子项的单击与长按
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes GestureDetector.onTouchEvent report the tap on finger-up,
                // which onInterceptTouchEvent uses as the click signal.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is looked up again at the long-press point.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mListener != null) {
                    // The position can be RecyclerView.NO_POSITION when the child is no longer
                    // bound to an adapter item.
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit evaluation, the detector only receives events that land on a
        // child while a listener is set.
        if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Always false, so the RecyclerView and its children keep the touch stream; clicks are
        // observed, never consumed.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
