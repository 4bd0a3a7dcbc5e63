/*
 * Forwards every touch on the list to the activity's webView and returns false, so the list goes
 * on handling the same event.
 */
package com.fenvator.stocknews.news;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {
    final BaseArticleActivity activity;

    ListTouchListener(BaseArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.webView.onTouchEvent(event);
        return false;
    }
}
