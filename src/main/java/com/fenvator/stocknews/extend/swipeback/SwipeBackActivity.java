package com.fenvator.stocknews.extend.swipeback;

import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Activity that closes when the user drags it from its left edge to the right: the content follows
 * the finger, and a release past a third of the width finishes the activity.
 */
public class SwipeBackActivity extends AppCompatActivity {

    /**
     * Width of the start zone in dp; it is also compared, unscaled, with the pixel distance that
     * starts a drag.
     */
    private static final int EDGE_DP = 20;

    private boolean mSwipeBackEnable = true;
    private boolean mFromEdge;
    private boolean mDragging;
    private float mDownX;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mSwipeBackEnable) {
            return super.dispatchTouchEvent(ev);
        }
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                // The edge zone is converted to pixels, e.g. 20 dp at density 3 is 60 px.
                mFromEdge = mDownX < EDGE_DP * getResources().getDisplayMetrics().density;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts once a touch that began at the edge has moved right by the edge width.
                mDragging |= mFromEdge && ev.getRawX() - mDownX > EDGE_DP;
                if (mDragging) {
                    // Math.max pins the content at 0 when the finger moves back left of where it
                    // went down.
                    content.setTranslationX(Math.max(0, ev.getRawX() - mDownX));
                    // Consumed, so child views get no moves while a drag is running.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so it can finish the activity too.
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Integer division: on content 1080 px wide, a release more than 360 px right
                    // of the down point finishes.
                    if (ev.getRawX() - mDownX > content.getWidth() / 3) {
                        finish();
                    } else {
                        content.setTranslationX(0);
                    }
                    // The closing event is consumed too, so no click fires at the end of a drag.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
