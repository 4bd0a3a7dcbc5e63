/*
 * Clears the search field's focus once the user starts dragging a list, through
 * BaseSearchActivity.clearSearchFocus; fling and idle states are ignored.
 */
package com.fenvator.stocknews.search;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final BaseSearchActivity activity;

    SearchScrollListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            this.activity.clearSearchFocus();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
