/*
 * Forwards every touch on the target view to a GestureDetector, and the detector's result decides
 * whether the view treats the event as consumed.
 */
package com.fenvator.stocknews.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ListGestureTouchListener implements View.OnTouchListener {
    final GestureDetector detector;

    ListGestureTouchListener(GestureDetector gd) {
        detector = gd;
    }
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
