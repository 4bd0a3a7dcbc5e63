/*
 * RecyclerView fragment that pages through results with a 1-based page counter and a load-more
 * footer. Page 1 arrives through the data and refresh paths and resets currentPage to 1, while
 * later pages go through the cache path: fetchCache requests currentPage + 1 and onCacheData shows
 * it. The scroll listener calls onLoadMore, which adds a footer row as a trailing null in the
 * adapter list before asking for the next page; the footer is removed when that page arrives or
 * data is requested again, and turns to its non-loading state after an error.
 */
package com.fenvator.stocknews.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.view.LoadMoreScrollListener;
import com.fenvator.stocknews.view.OnLoadMoreListener;

public abstract class LoadMoreListFragment extends RecyclerViewFragment implements OnLoadMoreListener {
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Last page shown; 0 until the first page is handled, so the next request is always
     * currentPage + 1.
     */
    private int currentPage = 0;
    private boolean hasMore = true;
    /**
     * Set after a failed next-page load; the footer then stays in its non-loading state until a
     * retry, reload or new data request.
     */
    private boolean noMoreData = false;
    private boolean loadMoreShown = false;

    protected abstract void showPage(int pageNo, BaseResult result);

    protected abstract boolean isLastPage(BaseResult result);

    protected abstract BaseResult requestPage(int pageNo) throws ApiException;

    @Override
    protected Object fetchCache() throws ApiException {
        return requestNextPage();
    }

    @Override
    protected void onCacheData(Object data) {
        handleNextPage((BaseResult) data);
    }

    @Override
    protected Object fetchRefresh() throws ApiException {
        return requestFirstPage();
    }

    @Override
    protected Object fetchData() throws ApiException {
        return requestRefreshPage();
    }

    @Override
    protected void onRefreshData(Object data) {
        showRefreshResult((BaseResult) data);
    }

    @Override
    protected void showData(Object data) {
        handleFirstPage((BaseResult) data);
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LoadMoreScrollListener loadMoreScrollListener = new LoadMoreScrollListener((LinearLayoutManager) lm);
            loadMoreScrollListener.setOnLoadMoreListener(this);
            recyclerView.addOnScrollListener(loadMoreScrollListener);
        }
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        // Any other adapter is rejected with IllegalArgumentException, since footer handling
        // relies on LoadMoreAdapter.
        if (!(adapter instanceof LoadMoreAdapter)) {
            throw new IllegalArgumentException("LoadMoreList adapter must extends BaseLoadMoreAdapter");
        }
        this.loadMoreAdapter = (LoadMoreAdapter) adapter;
        super.setAdapter(this.loadMoreAdapter);
    }

    protected void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onLoadMore() {
        // Skips while a load is running or after the last page; after an error the existing footer
        // is switched back to loading instead of being added a second time.
        if (!this.loading && this.hasMore) {
            if (this.noMoreData) {
                updateLoadMoreState(false);
            } else {
                addLoadMoreFooter();
            }
            requestCache();
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        if (this.noMoreData) {
            this.noMoreData = false;
            removeLoadMoreFooter();
        }
    }

    @Override
    public void reload() {
        super.reload();
        if (this.noMoreData) {
            this.noMoreData = false;
            removeLoadMoreFooter();
        }
    }

    protected BaseResult requestRefreshPage() throws ApiException {
        return requestPage(1);
    }

    protected void handleFirstPage(BaseResult data) {
        // When hasNoData reports nothing, paging stops and currentPage is left as it was.
        if (hasNoData(data)) {
            setHasMore(false);
            return;
        }
        this.currentPage = 1;
        setHasMore(true);
        showPage(this.currentPage, data);
    }

    protected BaseResult requestFirstPage() throws ApiException {
        return requestPage(1);
    }

    @Override
    protected void showRefreshResult(BaseResult data) {
        super.showRefreshResult(data);
        if (hasNoData(data)) {
            setHasMore(false);
            return;
        }
        this.currentPage = 1;
        setHasMore(true);
        showPage(this.currentPage, data);
    }

    protected BaseResult requestNextPage() throws ApiException {
        BaseResult data = requestPage(this.currentPage + 1);
        // The last-page check sets hasMore here, before handleNextPage reads it.
        if (isLastPage(data)) {
            setHasMore(false);
            return data;
        }
        setHasMore(true);
        return data;
    }

    protected void handleNextPage(BaseResult result) {
        // The footer is removed first so the new page's rows follow the existing data directly.
        removeLoadMoreFooter();
        if (this.hasMore) {
            this.currentPage++;
            showPage(this.currentPage, result);
        }
    }

    @Override
    protected void onCacheError() {
        super.onCacheError();
        updateLoadMoreState(true);
    }

    // The footer is represented by a trailing null item in the adapter's data
    private void addLoadMoreFooter() {
        if (!this.loadMoreShown) {
            this.loadMoreShown = true;
            // Example: with 10 data items pos is 10, so the null goes to index 10 and that row is
            // announced and scrolled to; the index equals the adapter position only when there is
            // no header.
            int pos = this.loadMoreAdapter.getDataCount();
            this.loadMoreAdapter.getItems().add(null);
            this.loadMoreAdapter.notifyItemInserted(pos);
            scrollToPosition(pos);
        }
    }

    private void updateLoadMoreState(boolean noMore) {
        // Only acts while the footer is shown; the footer is the last adapter row, so that row is
        // rebound with the new state.
        if (this.loadMoreShown) {
            this.noMoreData = noMore;
            this.loadMoreAdapter.setNoMoreData(this.noMoreData);
            this.loadMoreAdapter.notifyItemChanged(this.loadMoreAdapter.getItemCount() - 1);
        }
    }

    private void removeLoadMoreFooter() {
        if (this.loadMoreShown) {
            this.loadMoreShown = false;
            int pos = this.loadMoreAdapter.getDataCount();
            // getDataCount includes the null footer, so pos - 1 is its index: with 11 items, index
            // 10 is removed.
            this.loadMoreAdapter.getItems().remove(pos - 1);
            this.loadMoreAdapter.notifyItemRemoved(pos - 1);
        }
    }

    protected boolean isFirstPage(int pageNo) {
        return pageNo == 1;
    }
}
