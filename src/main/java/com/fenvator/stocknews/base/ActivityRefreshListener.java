/*
 * Forwards a swipe-to-refresh gesture to the activity it was built with by calling that activity's
 * refreshData.
 */
package com.fenvator.stocknews.base;

import android.support.v4.widget.SwipeRefreshLayout;

class ActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SwipeRefreshActivity activity;

    ActivityRefreshListener(SwipeRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }
}
