/*
 * Bridges the list's load-more callback to loadMoreData on the BaseArticleActivity given at
 * construction.
 */
package com.fenvator.stocknews.news;

import com.fenvator.stocknews.view.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    final BaseArticleActivity activity;

    LoadMoreListener(BaseArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadMoreData();
    }
}
