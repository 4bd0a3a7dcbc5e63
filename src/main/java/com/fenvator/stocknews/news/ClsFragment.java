/*
 * Shows the quick-news list from a single API list call, which serves both the first load and
 * refresh. Data passes from fetchData through hasNoData to showData, which rebuilds newsList and a
 * new adapter every time. dispatchPageChange sends the item at a position to handleWorkerMessage,
 * which posts its news id to the read API. On success it stores the returned count on that same
 * NewsItem and sends MSG_READ_DONE, and handleUiMessage then redraws the list. Any other message
 * code goes to the base class.
 */
package com.fenvator.stocknews.news;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvator.common.utils.DateUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.news.NewsListResponse;
import com.fenvator.stocknews.api.news.ReadCountResponse;
import com.fenvator.stocknews.base.BaseRecyclerAdapter;
import com.fenvator.stocknews.base.BaseViewHolder;
import com.fenvator.stocknews.base.RecyclerViewFragment;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.NewsItem;
import com.fenvator.stocknews.util.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 快讯: the quick news list. Pinned and featured items stand out; tapping an item counts a read
 * and shows the server's read count.
 */
public class ClsFragment extends RecyclerViewFragment {
    /**
     * Codes private to this fragment; any other code is passed to the base handlers, so these must
     * not clash with codes the base uses.
     */
    private static final int MSG_READ = 1001;
    private static final int MSG_READ_DONE = 1002;

    LinearLayoutManager layoutManager;
    /**
     * Holds NewsItem objects in adapter order; dispatchPageChange indexes it by position, and
     * showData replaces it whole.
     */
    List newsList = new ArrayList();
    NewsItem headNews;
    NewsItem tailNews;
    private ClsAdapter adapter;

    public static ClsFragment newInstance() {
        return new ClsFragment();
    }

    @Override
    protected void setupRecyclerView(RecyclerView recyclerView) {
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollPreloadListener(this));
    }

    @Override
    protected NewsListResponse fetchData() throws ApiException {
        return (NewsListResponse) ApiClient.fetchData(ApiUrls.getCailianNewsUrl(), NewsListResponse.class);
    }

    @Override
    protected NewsListResponse fetchRefresh() throws ApiException {
        // Refresh repeats the same full request; there is no paging or cursor.
        return fetchData();
    }

    @Override
    protected boolean hasNoData(Object data) {
        NewsListResponse response = (NewsListResponse) data;
        // Counts as no data when the response is missing, not OK, or its array is null or
        // zero-length; for example, an OK response with an empty array is treated as no data.
        return response == null || !response.isOk() || response.getNewsList() == null || response.getNewsList().length == 0;
    }

    @Override
    protected void showData(Object data) {
        // Copies into an ArrayList because Arrays.asList is fixed-size; with no data the list is
        // empty, but a new adapter still replaces the old one.
        newsList = hasNoData(data) ? new ArrayList() : new ArrayList(Arrays.asList(((NewsListResponse) data).getNewsList()));
        adapter = new ClsAdapter(newsList);
        setAdapter(adapter);
        showMainView();
    }

    @Override
    protected void onRefreshData(Object data) {
        // The base class handles the refresh first, and the list is replaced only when the refresh
        // brought items, so an empty or failed refresh keeps the old list.
        super.onRefreshData(data);
        if (!hasNoData(data)) {
            showData(data);
        }
    }

    @Override
    protected void dispatchPageChange(int position) {
        // position must be a valid index into newsList; the item object itself is sent, so the
        // worker updates the very instance the adapter shows.
        sendWorkerMessage(MSG_READ, newsList.get(position));
    }

    @Override
    protected void handleWorkerMessage(Message msg) {
        if (msg.what != MSG_READ) {
            super.handleWorkerMessage(msg);
            return;
        }
        NewsItem item = (NewsItem) msg.obj;
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        // Only the news id is sent; LinkedHashMap keeps the parameter order stable.
        params.put("news_id", item.newsId);
        try {
            ReadCountResponse response = (ReadCountResponse) ApiClient.postData(ApiUrls.getCailianReadUrl(), params, ReadCountResponse.class);
            if (response != null && response.isOk()) {
                // The new count is written onto the shared item, and the redraw is requested only
                // on success, so a failed call leaves the old count on screen.
                item.readCount = response.readCount;
                sendEmptyUiMessage(MSG_READ_DONE);
            }
        } catch (ApiException e) {
            // A failed request is only logged: no retry and no UI message.
            e.printStackTrace();
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        if (msg.what == MSG_READ_DONE) {
            // Redraws every row, since the message does not say which item changed.
            adapter.notifyDataSetChanged();
        } else {
            super.handleUiMessage(msg);
        }
    }

    class ClsAdapter extends BaseRecyclerAdapter {
        ClsAdapter(List items) {
            super(getActivity(), items);
        }

        @Override
        public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
            return new ClsHolder(LayoutInflater.from(getContext()).inflate(R.layout.listitem_cls_news, parent, false));
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, int position) {
            super.bindViewHolder(holder, position);
            NewsItem item = (NewsItem) getItem(position);
            ClsHolder h = (ClsHolder) holder;
            h.time.setText(DateUtils.formatSmartTime(item.newsTime));
            h.content.setText(item.content);
            // Pinned or featured items get colorPrimary text and all others get font0_color; both
            // cases are set on every bind because holders are reused.
            h.content.setTextColor(getResources().getColor(item.pinned || item.featured ? R.color.colorPrimary : R.color.font0_color));
            h.readCount.setText(getString(R.string.read_count, item.readCount));
        }
    }

    static class ClsHolder extends BaseViewHolder {
        final TextView time;
        final TextView content;
        final TextView readCount;

        ClsHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.cls_time_tv);
            content = (TextView) view.findViewById(R.id.cls_content_tv);
            readCount = (TextView) view.findViewById(R.id.cls_read_count_tv);
        }
    }
}
