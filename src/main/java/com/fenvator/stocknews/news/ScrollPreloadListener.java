/*
 * Marks the featured flag on items adjacent to the visible range of the flash-news list as the
 * user scrolls. On each scroll it looks one row above and one row below the visible rows, stores
 * them in the fragment's headNews and tailNews, and sets featured when their rank is at least 1.
 */
package com.fenvator.stocknews.news;

import android.support.v7.widget.RecyclerView;

import com.fenvator.stocknews.model.NewsItem;

class ScrollPreloadListener extends RecyclerView.OnScrollListener {
    final ClsFragment fragment;

    ScrollPreloadListener(ClsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalCount = fragment.layoutManager.getItemCount();
        int visibleCount = fragment.layoutManager.getChildCount();
        int firstVisibleIndex = fragment.layoutManager.findFirstVisibleItemPosition();

        // Index 0 has no row above it, so headNews is left unchanged.
        if (firstVisibleIndex > 0) {
            // item just above the visible range
            fragment.headNews = (NewsItem) fragment.newsList.get(firstVisibleIndex - 1);
            if (fragment.headNews != null && fragment.headNews.rank >= 1){
                fragment.headNews.featured = true;
            }
        }

        totalCount--;
        // After the decrement the last index is excluded; with 10 items, first visible 3 and 5
        // visible, 8 < 9 picks index 8, but with first visible 4 no tail is taken.
        if (firstVisibleIndex + visibleCount < totalCount) {
            // item just below the visible range
            fragment.tailNews = (NewsItem) fragment.newsList.get(firstVisibleIndex + visibleCount);
            if (fragment.tailNews != null && fragment.tailNews.rank >= 1){
                fragment.tailNews.featured = true;
            }
        }
    }
}
