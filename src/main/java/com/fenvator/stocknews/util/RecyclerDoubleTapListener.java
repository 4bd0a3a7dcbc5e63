/*
 * Gesture listener that jumps its RecyclerView to the first item through
 * UiUtils.scrollRecyclerToTop on a double tap.
 */
package com.fenvator.stocknews.util;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class RecyclerDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerView recyclerView;

    RecyclerDoubleTapListener(RecyclerView lv) {
        recyclerView = lv;
    }

    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector keep receiving the gesture, so it can report
        // the second tap.
        return true;
    }

    public boolean onDoubleTap(MotionEvent e) {
        UiUtils.scrollRecyclerToTop(recyclerView);

        return true;
    }


}
