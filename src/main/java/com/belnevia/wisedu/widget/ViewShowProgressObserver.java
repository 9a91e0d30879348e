package com.belnevia.wisedu.widget;

/**
 * A view that shows a progress of current out of total (a pull-to-refresh header's pull).
 */
public interface ViewShowProgressObserver {
    void onProgress(int current, int total);
}
