package com.fenvator.stocknews.view;

/**
 * Told when a list has been scrolled to its end and the next page should load.
 */
public interface OnLoadMoreListener {
    /**
     * Some callers repeat this while a page is still loading, so duplicate calls have to be
     * ignored.
     */
    void onLoadMore();
}
