/*
 * Forwards a swipe-to-refresh gesture to its fragment's reload, which queues a refresh request as
 * a worker message.
 */
package com.fenvator.stocknews.base;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshFragmentListener implements SwipeRefreshLayout.OnRefreshListener {

    final SwipeRefreshFragment fragment;

    SwipeRefreshFragmentListener(SwipeRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
