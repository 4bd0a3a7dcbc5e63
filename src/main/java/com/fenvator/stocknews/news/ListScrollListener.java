/*
 * Clears BaseArticleActivity.jumpedToReviews as soon as the list starts a fling. Other scroll
 * states and scroll positions are ignored.
 */
package com.fenvator.stocknews.news;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final BaseArticleActivity activity;

    ListScrollListener(BaseArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling resets the flag; touch scrolling and idle leave it as it is.
        if (scrollState == SCROLL_STATE_FLING) {
            activity.jumpedToReviews = false;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
