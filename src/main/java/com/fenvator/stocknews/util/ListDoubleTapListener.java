/*
 * Gesture listener that scrolls its ListView to the top through UiUtils.scrollListToTop on a
 * double tap.
 */
package com.fenvator.stocknews.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

final class ListDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ListView listView;

    ListDoubleTapListener(ListView lv) {
        listView = lv;
    }

    public boolean onDown(MotionEvent e) {
        // The detector returns this to the touch listener. Returning false would stop the view
        // from receiving the rest of the gesture.
        return true;
    }

    public boolean onDoubleTap(MotionEvent e) {
        UiUtils.scrollListToTop(listView);

        return true;
    }


}
