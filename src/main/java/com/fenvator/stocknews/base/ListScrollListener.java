package com.fenvator.stocknews.base;

import android.widget.AbsListView;

/**
 * Enables pull-to-refresh only when the list is scrolled to its top.
 */
class ListScrollListener implements AbsListView.OnScrollListener{
    final SwipeRefreshListFragment host;

    ListScrollListener(SwipeRefreshListFragment fragment){
        this.host=fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        int top = (absListView.getChildCount() == 0) ? 0 : absListView.getPaddingTop();
        // The offset is the first child's top measured from the list's top padding; a negative
        // value means that child is partly scrolled out of view.
        int offset=(absListView.getChildCount() == 0) ? 0 : absListView.getChildAt(0).getTop() - top;
        // refresh is only allowed while the list is scrolled to its very top
        host.setRefreshEnabled(i == 0
                && offset>=0);
    }
}
