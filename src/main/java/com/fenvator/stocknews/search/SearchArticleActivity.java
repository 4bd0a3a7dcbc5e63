/*
 * Article search screen that shows saved search keywords until a query runs. onRequest loads the
 * keyword list from ObjectCache, and onUIResponse copies it into history and shows it with a
 * clear-history footer. onDestroy writes history back under the same key. Queries flow through the
 * base class to fetchResult and showResult, which swap the list to an article adapter;
 * onQueryCleared switches back to history or to the empty prompt.
 */
package com.fenvator.stocknews.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.fenvator.common.utils.InjectHolder;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.news.NewsPageResponse;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.UiUtils;
import com.fenvator.stocknews.util.cache.ObjectCache;
import com.fenvator.stocknews.view.NormalLoadMoreListView;
import com.fenvator.stocknews.view.SimpleListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class SearchArticleActivity extends BaseSearchActivity {

    private HistoryAdapter historyAdapter;
    private ArticleListAdapter resultAdapter;
    private NormalLoadMoreListView listView;
    private View emptyView;
    private TextView emptyText;
    private TextView clearHistoryButton;
    /**
     * Set to each query in fetchResult on the background thread; this class never reads it.
     */
    String keyword;
    /**
     * Null until cached history loads non-empty; onDestroy saves it only when it is non-null.
     */
    LinkedList history;
    /**
     * Reused across searches: cleared and refilled, so the adapter built on it sees the new
     * content.
     */
    private List results;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating into the container attaches the layout and returns the container, which the
        // base class then does not add a second time.
        View parent = inflater.inflate(R.layout.activity_listview_with_empty_view, container);
        this.listView = ViewUtils.findView(parent, R.id.loadmore_lv);
        ViewStub stub = ViewUtils.findView(parent, R.id.empty_result_vs);
        // The empty view is inflated up front, so the show methods can toggle its visibility
        // without null checks.
        this.emptyView = stub.inflate();
        this.emptyView.setBackgroundColor(getResources().getColor(R.color.app_bg));
        this.emptyText = ViewUtils.findView(emptyView, R.id.empty_text);
        return parent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索文章");
        setQueryHint("请输入文章关键字");
        // The footer is added here, before any adapter is set on listView.
        this.setupHistoryFooter();
        showMainView();
        requestData();
    }

    private void setupHistoryFooter() {
        View view = View.inflate(this, R.layout.footer_search_info_history, null);
        this.clearHistoryButton = ViewUtils.findView(view, R.id.clear_hitory_tv);
        this.listView.addFooterView(view);

        this.clearHistoryButton.setOnClickListener(new ClearHistoryListener(this));
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            default:
                super.handleUiMessage(msg);
        }
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        // Reads the list saved by onDestroy, with the cast assuming a LinkedList; a null list is
        // treated as empty by onUIResponse.
        LinkedList list = (LinkedList) ObjectCache.load(this, "search_article_history");
        HistoryResult result = new HistoryResult();
        result.history = list;
        return result;
    }

    @Override
    protected void onUIResponse(BaseResult result) {
        HistoryResult res = (HistoryResult) result;
        // A null result, null list or empty list all fall back to the empty prompt and leave
        // history null.
        if (res == null || res.history == null || res.history.isEmpty()) {
            showEmptyResult();
            return;
        }
        // A fresh copy is taken so later changes do not touch the cached result's list.
        this.history = new LinkedList();
        this.history.addAll(res.history);
        showHistory();
    }

    private void showHistory() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        this.clearHistoryButton.setVisibility(View.VISIBLE);
        // The adapter is built once around the current history list; later calls only reattach it.
        if (this.historyAdapter == null) {
            this.historyAdapter = new HistoryAdapter(this, this.history);
        }
        // History rows use no divider; showResult sets a thin divider again for articles.
        listView.setDividerHeight(0);
        listView.setAdapter(historyAdapter);
        listView.setHasMore(false);
    }

    final void showEmptyResult() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Removes the focus-clearing scroll listener while no list is shown; showResult attaches
        // it again.
        this.detachScrollListener(listView);
        emptyText.setText("发现更多精彩文章");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.history != null) {
            // If history never loaded, nothing is written and the cached list stays as it was.
            ObjectCache.save(this, this.history, "search_article_history");
        }
    }

    @Override
    protected BaseResult fetchResult(String query) throws ApiException {
        this.keyword = query;
        LinkedHashMap params = new LinkedHashMap();
        params.put("search", query);
        return ApiClient.fetchData(ApiUrls.getInfoSearchUrl(), params,
                NewsPageResponse.class);
    }

    @Override
    protected void showResult(BaseResult result) {
        NewsPageResponse res = (NewsPageResponse) result;
        Article[] articles = res.getNewsList();
        // No articles hides the list and shows a not-found prompt, leaving the current adapter in
        // place.
        if (articles == null || articles.length == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            emptyText.setText("这个宇宙中搜寻不到，换个词试试");
            return;
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The clear-history footer is hidden while articles are shown.
        clearHistoryButton.setVisibility(View.GONE);
        if (this.results == null) {
            this.results = new ArrayList();
        } else {
            this.results.clear();
        }
        Collections.addAll(this.results, articles);
        if (resultAdapter == null) {
            this.resultAdapter = new ArticleListAdapter(this, this.results);
            this.resultAdapter.setOnArticleClickListener(new SearchHistoryRecorder(this));
        }
        // The adapter is set again on each result, which replaces the history adapter when coming
        // from history mode.
        listView.setAdapter(this.resultAdapter);
        listView.setHasMore(false);
        UiUtils.setThinDivider(listView);
        this.attachScrollListener(listView);
    }

    @Override
    protected void showError(String msg) {

    }

    @Override
    protected void onQueryCleared() {
        // An empty query returns to history when any exists, otherwise to the empty prompt.
        if (this.history != null && !this.history.isEmpty()) {
            showHistory();
        } else {
            showEmptyResult();
        }
    }

    private class HistoryAdapter extends SimpleListAdapter {

        HistoryAdapter(Context context, List data) {
            super(context, data, R.layout.listitem_search_info_history);
        }

        @Override
        public void bindView(View v, Object item, int pos) {
            bindHistoryItem(v, (String) item, pos);
        }

        public void bindHistoryItem(View v, String keyword, int pos) {
            // Recycled rows keep their holder in the tag, so the listener is created and attached
            // once per row view.
            HistoryViewHolder holder = (HistoryViewHolder) v.getTag();
            if (holder == null) {
                holder = new HistoryViewHolder();
                ViewUtils.injectViews(holder, v);
                holder.clickListener = new KeywordClickListener();
                v.setOnClickListener(holder.clickListener);
                v.setTag(holder);
            }
            holder.keywordView.setText(keyword);
            // The listener's keyword is refreshed on every bind, so a recycled row searches its
            // current keyword.
            holder.clickListener.keyword = keyword;
        }

        class HistoryViewHolder implements InjectHolder {

            @InjectHolder.ViewInjection(viewId = R.id.keyword_tv)
            TextView keywordView;

            KeywordClickListener clickListener;

            HistoryViewHolder() {
            }
        }

        class KeywordClickListener implements View.OnClickListener {

            String keyword;

            @Override
            public void onClick(View v) {
                // A listener whose row was never bound has no keyword and ignores the click.
                if (this.keyword == null)
                    return;
                // Submitting sets the query and runs the search through the base class.
                SearchArticleActivity.this.setSearchQuery(this.keyword);
            }
        }
    }

    /**
     * Wraps the cached keyword list as a BaseResult so it can travel from onRequest to
     * onUIResponse.
     */
    private static class HistoryResult extends BaseResult {

        private static final long serialVersionUID = 7882208417179362093L;

        LinkedList history;

        HistoryResult() {
        }
    }
}
