/*
 * Scroll listener that turns on the host fragment's swipe-to-refresh only while its list sits at
 * the very top.
 */
package com.fenvator.stocknews.base;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener{
    final SwipeRefreshListFragment host;

    ListScrollListener(SwipeRefreshListFragment fragment){
        this.host=fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int top = (view.getChildCount() == 0) ? 0 : view.getPaddingTop();
        // offset is the first child's top minus the top padding: with padding 8, a child top of 8
        // gives 0 and refresh is on, and a top of 3 gives -5 and refresh is off; an empty list
        // counts as top.
        int offset=(view.getChildCount() == 0) ? 0 : view.getChildAt(0).getTop() - top;
        // refresh is only allowed while the list is scrolled to its very top
        host.setRefreshEnabled(firstVisibleItem == 0
                && offset>=0);
    }
}
