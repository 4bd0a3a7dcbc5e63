/*
 * Base for the news lists that page through the info-list API with a time cursor. fetchPage sends
 * the last page's time value back as "time" and asks for 20 items of the subclass's getNewsType.
 * The list and refresh spinner are offset by the title bar height so content starts below the
 * overlaid header.
 */
package com.fenvator.stocknews.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.news.NewsPageResponse;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.main.HomeActivity;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.UiUtils;

import java.util.LinkedHashMap;

public abstract class NewsListFragment extends BaseNewsListFragment {
    /**
     * Cursor returned by the previous page; null asks the server for the newest items.
     */
    private String lastTime;

    @Override
    protected BaseResult requestPage(int page) throws ApiException {
        return fetchPage(page);
    }

    @Override
    protected void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
        super.setupRefreshLayout(refreshLayout);
        // The spinner appears below the title bar plus the app margin; for example, a 48px bar and
        // a 16px margin put it at 64px.
        refreshLayout.setProgressViewOffset(false,0, UiUtils.getDimensionPixelSize(R.dimen.title_bar_height) + UiUtils.getDimensionPixelSize(R.dimen.app_margin));
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        super.setupRecyclerView(recyclerView);
        recyclerView.setPadding(0,UiUtils.getDimensionPixelSize(R.dimen.title_bar_height),0,0);
        // Without this, rows would not draw in the top padding and would not scroll under the
        // title bar.
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).enableActionBarAutoHide(getRecyclerView());
        }
    }

    protected NewsPageResponse fetchPage(int page) throws ApiException {
        // Reset on the first page so a refresh does not continue from an old cursor.
        if (isFirstPage(page)) lastTime = null;
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("time", lastTime);
        params.put("size", 20);
        params.put("type", getNewsType());
        NewsPageResponse result = (NewsPageResponse) ApiClient.fetchData(ApiUrls.getInfoListUrl(), params, NewsPageResponse.class);
        // Stored for the next call, so pages must be fetched in order; fetching page 3 before page
        // 2 would reuse page 1's cursor.
        lastTime = result.getLastTime();
        return result;
    }

    public abstract int getNewsType();

}
