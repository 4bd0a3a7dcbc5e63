/*
 * RecyclerView listener that sums vertical scroll deltas into a running offset and reports the
 * total and the latest delta to the activity.
 */
package com.fenvator.stocknews.base;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private int mScrollY;
    final BaseActivity activity;

    RecyclerScrollListener(BaseActivity activity) {
        this.mScrollY = 0;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The total counts from zero at creation.
        this.mScrollY += dy;
        this.activity.onMainContentScrolled(this.mScrollY, dy);
    }
}
