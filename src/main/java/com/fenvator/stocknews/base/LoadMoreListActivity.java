/*
 * Paged list activity that loads page 1 on the first request and on refresh, and asks for
 * currentPage+1 when its LoadMoreScrollListener calls onLoadMore. While a page loads, a null item
 * is appended to the adapter as a footer row. On success the footer is removed and the page goes
 * to the subclass's showPage; on failure the footer is switched to the adapter's no-more-data
 * state. Subclasses supply requestPage, showPage and isEmptyResult, and LoadingActivity runs the
 * background and UI message flow.
 */
package com.fenvator.stocknews.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.view.LoadMoreScrollListener;
import com.fenvator.stocknews.view.OnLoadMoreListener;

public abstract class LoadMoreListActivity<T extends BaseResult> extends SwipeRefreshListActivity<T> implements OnLoadMoreListener {
    /**
     * Last page shown; 0 until the first non-empty response sets it to 1.
     */
    private int currentPage=0;
    private boolean loadMoreEnabled=true;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * True while the footer shows the failed state; the next load-more attempt, request or refresh
     * clears it.
     */
    private boolean loadMoreFailed=false;
    /**
     * Keeps the null footer from being added more than once.
     */
    private boolean footerShown=false;

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
        // Load-more is wired only for linear layout managers; any other manager gets no scroll
        // listener.
        if( layoutManager instanceof LinearLayoutManager) {
            LoadMoreScrollListener listener=new LoadMoreScrollListener((LinearLayoutManager)layoutManager);
            listener.setOnLoadMoreListener(this);
            recyclerView.addOnScrollListener(listener);
        }
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        // A LoadMoreAdapter is required because the footer methods use its getItems, setNoMoreData
        // and hasHeader.
        if( !(adapter instanceof  LoadMoreAdapter))
            throw new IllegalArgumentException("LoadMoreList adapter must extends BaseLoadMoreAdapter");
        loadMoreAdapter=(LoadMoreAdapter)adapter;
        super.setAdapter(loadMoreAdapter);
    }

    protected void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled=loadMoreEnabled;
    }

    @Override
    public void onLoadMore() {
        // mIsLoading is true while any background request runs, so a second load cannot start on
        // top of it.
        if (!this.mIsLoading && loadMoreEnabled) {
            // After a failure the footer already exists, so it is reset to its normal state
            // instead of being added again.
            if( loadMoreFailed)
                setLoadMoreFailed(false);
            else
                showFooter();
            loadMoreData();
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // A full request clears a failed footer so the list starts again without it.
        if( loadMoreFailed){
            loadMoreFailed=false;
            removeFooter();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if( loadMoreFailed){
            loadMoreFailed=false;
            removeFooter();
        }
    }

    @Override
    protected T onRequest() throws ApiException{
        return requestPage(1);
    }

    @Override
    protected void onUIResponse(T data) {
        // An empty first page turns load-more off and leaves currentPage as it was;
        // LoadingActivity then shows the empty view.
        if( isDataEmpty(data))
            setLoadMoreEnabled(false);
        else{
            currentPage=1;
            setLoadMoreEnabled(true);
            showPage(currentPage, data);
        }
    }

    @Override
    protected T onRefreshRequest() throws ApiException{
        return requestPage(1);
    }

    @Override
    protected void onRefreshResponse(T data) {
        super.onRefreshResponse(data);
        if( isDataEmpty(data))
            setLoadMoreEnabled(false);
        else {
            currentPage=1;
            setLoadMoreEnabled(true);
            showPage(currentPage, data);
        }
    }

    @Override
    protected T onLoadMoreRequest() throws ApiException{
        // Runs on the worker thread, and the flag set here decides in onLoadMoreResponse whether
        // the page is shown; e.g. with currentPage 3 page 4 is requested, and if it is empty the
        // footer is removed and currentPage stays 3.
        T data= requestPage(currentPage+1);
        if( isEmptyResult(data))
          setLoadMoreEnabled(false);
        else
          setLoadMoreEnabled(true);
        return data;
    }

    @Override
    protected void onLoadMoreResponse(T data) {
        removeFooter();
        if( loadMoreEnabled) {
            currentPage += 1;
            showPage(currentPage, data);
        }
    }

    @Override
    protected void onLoadMoreFail() {
        super.onLoadMoreFail();
        setLoadMoreFailed(true);
    }

    protected boolean isFirstPage(int pageNo){
        return pageNo==1;
    }

    private void showFooter(){
        if( !this.footerShown) {
            this.footerShown=true;
            // The footer goes at the count before adding, e.g. index 10 for 10 items, and the list
            // scrolls there so the footer is visible.
            int pos=loadMoreAdapter.getItemCount();
            loadMoreAdapter.getItems().add(null);
            loadMoreAdapter.notifyItemInserted(pos);
            notifyItemAt(pos);
        }
    }

    private void setLoadMoreFailed(boolean failed){
        if( this.footerShown){
            this.loadMoreFailed=failed;
            loadMoreAdapter.setNoMoreData(loadMoreFailed);
            // The last adapter position is taken to be the footer row.
            loadMoreAdapter.notifyItemChanged(loadMoreAdapter.getItemCount()-1);
        }
    }

    private void removeFooter(){
        if( this.footerShown){
            this.footerShown=false;
            // Subtracts 2 when the adapter has a header and 1 otherwise; e.g. a count of 12 with a
            // header gives index 10 in getItems(), where the null footer sits after 10 items.
            int pos=loadMoreAdapter.getItemCount()-(loadMoreAdapter.hasHeader()?2:1);
            loadMoreAdapter.getItems().remove(pos);
            loadMoreAdapter.notifyItemRemoved(pos);
        }
    }

    /**
     * Called on the worker thread for page 1 on request and refresh and for the next page on
     * load-more; isEmptyResult checks load-more pages and isDataEmpty checks first pages.
     */
    protected abstract T requestPage(int pageNo) throws ApiException;
    protected abstract void showPage(int pageNo, T data);
    protected abstract boolean isEmptyResult(T data);
}
