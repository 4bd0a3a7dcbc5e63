/*
 * Latest-news list that shows a disk-cached first page at once, then refreshes from the network.
 * The cached response is loaded when the activity is created, replaced whenever a fresh first page
 * arrives, and written back in onDestroy.
 */
package com.fenvator.stocknews.news;

import android.os.Bundle;

import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.news.NewsPageResponse;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.util.cache.ObjectCache;

public class InfoFragment extends NewsListFragment {
    private NewsPageResponse cachedResponse;

    @Override
    protected void showPage(int pageNumber, BaseResult result) {
        showNews(pageNumber,(NewsPageResponse) result);
    }

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).enableDoubleTapActionBar(getRecyclerView());
        }

        // Loading the cache must come first, because the next check decides between a full request
        // and a delayed refresh.
        loadCachedData();

        if (cachedResponse == null) {
            requestData();
        } else {
            // Cached content is already on screen, so the refresh starts 1000 ms later instead of
            // immediately.
            loadDelayed(1000L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveCachedData();
    }

    @Override
    public int getNewsType() {
        return 0;
    }

    @Override
    protected void showNews(int pageNumber, NewsPageResponse response) {
        super.showNews(pageNumber, response);

        // Only page 1 is cached; later pages are appended in the list but never saved.
        if (isFirstPage(pageNumber)) cachedResponse = response;
    }

    protected void loadCachedData() {
        if (cachedResponse == null) {
            try {
                cachedResponse = (NewsPageResponse) ObjectCache.load(activity, getCacheKey());
            } catch (Exception ignored) {
                ObjectCache.delete(activity, getCacheKey());
            }
        }
        if (cachedResponse != null) {
            showNews(1, cachedResponse);
            showMainView();
            // Posting defers the spinner until the view's message queue runs it, after the first
            // layout.
            getView().post(new ShowRefreshingRunnable(this)); // manually show progress bar
        }

    }

    protected void saveCachedData() {
        if (cachedResponse != null) {
            ObjectCache.save(activity, cachedResponse, getCacheKey());
        }
    }

    protected String getCacheKey() {
        return "info";
    }

    /* Override methods */


    @Override
    protected void showReloadView() {
        // With cached content on screen, a failed load only stops the spinner and keeps the cached
        // list visible.
        if (cachedResponse == null) {
            super.showReloadView();
        } else {
            setRefreshing(false);
        }
    }

}
