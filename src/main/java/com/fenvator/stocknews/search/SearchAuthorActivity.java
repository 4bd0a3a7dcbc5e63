/*
 * Author search screen that shows a page of recommended authors and switches to search results
 * while a query is active. onRequest and the refresh header both call requestPage, whose response
 * fills pagedAuthors through showAuthorPage; search responses fill searchAuthors through
 * showResult. A single AuthorAdapter is swapped between the two lists, and onQueryCleared puts the
 * recommended list and its header back. A refresh sends REQUEST_PAGE to the background handler,
 * which answers with PAGE_DATA or REQUEST_FAILED on the UI handler, and the loading flag allows
 * one refresh at a time.
 */
package com.fenvator.stocknews.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.news.AuthorListResponse;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.AuthorInfo;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.AppUtils;
import com.fenvator.stocknews.view.NormalLoadMoreListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchAuthorActivity extends BaseSearchActivity implements View.OnClickListener {

    private NormalLoadMoreListView listView;
    private AuthorAdapter authorAdapter;
    private View emptyView;
    private View headerView;
    private TextView emptyText;
    private ViewStub emptyStub;
    /**
     * Search results; reused and refilled for each search.
     */
    private List searchAuthors;
    /**
     * Latest recommendation page; restored to the adapter when the query is cleared.
     */
    private List pagedAuthors;
    /**
     * True while a refresh is in flight; set by onClick and cleared by both UI outcomes.
     */
    private boolean loading = false;
    /**
     * Incremented before each request, so the first request asks for page 1.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLoadOnCreate(true);
        setTitle("添加公众号");
        setQueryHint("请输入公众号");
        // listView is set by createContentView, which must have run during super.onCreate, or this
        // call fails on null.
        attachScrollListener(this.listView);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View parent = inflater.inflate(R.layout.activity_listview_with_empty_view, container);
        this.listView = ViewUtils.findView(parent, R.id.loadmore_lv);
        // The empty view stays an uninflated stub until a search returns no authors.
        this.emptyStub = ViewUtils.findView(parent, R.id.empty_result_vs);
        return parent;
    }

    @Override
    protected void configureSearchView(SearchView searchView) {
        super.configureSearchView(searchView);
        // Unlike the base setup, focus is cleared so the search field does not start focused.
        searchView.clearFocus();
    }

    @Override
    protected BaseResult fetchResult(String query) throws ApiException {
        LinkedHashMap params = new LinkedHashMap();
        params.put("search", query);
        return ApiClient.fetchData(ApiUrls.getSubscriptionSearchUrl(), params,
                AuthorListResponse.class);
    }

    @Override
    protected void showResult(BaseResult response) {
        AuthorListResponse res = (AuthorListResponse) response;
        AuthorInfo[] authors = res.getAuthors();
        // No authors hides the list; the empty view is inflated on first use, which shows it, and
        // is made visible again on later empty results.
        if (authors == null || authors.length == 0) {
            this.listView.setVisibility(View.GONE);
            if (this.emptyView == null) {
                this.emptyView = this.emptyStub.inflate();
                this.emptyText = ViewUtils.findView(this.emptyView, R.id.empty_text);
                int padding = AppUtils.dipToPx(this, 10);
                this.emptyText.setPadding(padding, 0, padding, 0);
                this.emptyText
                        .setText("搜索的“公众号”暂未有结果。系统已自动记录，我们会尽快收录。");
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // emptyView is non-null only after an empty result, when the list was hidden, so only then
        // is there anything to switch back.
        if (this.emptyView != null) {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        // The refresh header belongs to the recommendations, so it is hidden while results show.
        if (this.headerView != null) {
            this.headerView.setVisibility(View.GONE);
        }
        if (this.searchAuthors == null) {
            this.searchAuthors = new ArrayList();
        } else {
            this.searchAuthors.clear();
        }
        Collections.addAll(this.searchAuthors, authors);
        // The first response of either kind creates and attaches the adapter; later ones swap its
        // items and notify.
        if (this.authorAdapter == null) {
            this.ensureAdapter();
            this.authorAdapter.setItems(this.searchAuthors);
            this.listView.setAdapter(this.authorAdapter);
        } else {
            this.authorAdapter.setItems(this.searchAuthors);
            this.authorAdapter.notifyDataSetChanged();
        }
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showError(String msg) {
    }

    @Override
    protected void onQueryCleared() {
        if (this.emptyView != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (this.headerView != null) {
            this.headerView.setVisibility(View.VISIBLE);
        }
        // Only reached once an adapter exists; before that there is nothing to restore.
        if (this.authorAdapter != null) {
            this.authorAdapter.setItems(this.pagedAuthors);
            this.authorAdapter.notifyDataSetChanged();
            listView.setHasMore(false);
        }
    }

    @Override
    protected BaseResult onRequest() throws ApiException {
        // Each load through LoadingActivity also advances the page counter.
        return requestPage();
    }

    @Override
    protected boolean isDataEmpty(BaseResult result) {
        // Always false, so an empty page still reaches onUIResponse, where showAuthorPage ignores
        // it.
        return false;
    }

    @Override
    protected void onUIResponse(BaseResult result) {
        if(result != null && result instanceof AuthorListResponse) {
            showAuthorPage((AuthorListResponse) result);
        }
    }

    private void showAuthorPage(AuthorListResponse res) {
        AuthorInfo[] authors = res.getAuthors();
        // An empty page leaves the previous recommendations and header as they are.
        if (authors == null || authors.length == 0) {
            return;
        }
        if (this.pagedAuthors == null) {
            this.pagedAuthors = new ArrayList();
        } else {
            this.pagedAuthors.clear();
        }
        Collections.addAll(this.pagedAuthors, authors);
        // The header is inflated and added once; its icon and its text both route to onClick.
        if (headerView == null) {
            View view = View.inflate(this, R.layout.header_search_info_author, null);
            headerView = ViewUtils.findView(view, R.id.exchange_title_layout);
            ViewUtils.findView(headerView, R.id.exchange_iv).setOnClickListener(this);
            ViewUtils.findView(headerView, R.id.exchange_tv).setOnClickListener(this);
            listView.addHeaderView(view);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
        if (this.authorAdapter == null) {
            this.ensureAdapter();
            this.authorAdapter.setItems(this.pagedAuthors);
            this.listView.setAdapter(this.authorAdapter);
        } else {
            this.authorAdapter.setItems(this.pagedAuthors);
            this.authorAdapter.notifyDataSetChanged();
        }
        listView.setHasMore(false);
    }

    /**
     * Both display paths call this, so whichever response arrives first creates the adapter.
     */
    private void ensureAdapter() {
        if (this.authorAdapter == null) {
            this.authorAdapter = new AuthorAdapter(this);
            this.authorAdapter.setActionListener(new EmptyAuthorItemListener(this));
        }
    }

    /**
     * Distinct from the base ids 137, 138, 190 and -1, so each switch can pass ids it does not
     * handle to super.
     */
    static final int REQUEST_PAGE = 40020100;

    static final int PAGE_DATA = 40020101;

    static final int REQUEST_FAILED = 40020102;

    @Override
    protected void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case REQUEST_PAGE:
                try {
                    AuthorListResponse resp = this.requestPage();
                    // A null or not-ok response is reported the same way as an exception.
                    if (resp != null && resp.isOk()) {
                        sendUiMessage(PAGE_DATA, resp);
                    } else {
                        sendEmptyUiMessage(REQUEST_FAILED);
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    sendEmptyUiMessage(REQUEST_FAILED);
                }
                break;
            default:
                super.handleBackgroundMessage(msg);
        }
    }

    @Override
    protected void handleUiMessage(Message msg) {
        switch (msg.what) {
            case PAGE_DATA:
                // Both outcomes clear loading and hide the dialog, so another refresh can start.
                loading = false;
                this.hideLoadingDlg();
                showAuthorPage((AuthorListResponse) msg.obj);
                break;
            case REQUEST_FAILED:
                loading = false;
                this.hideLoadingDlg();
                break;
            default:
                super.handleUiMessage(msg);
        }
    }

    private AuthorListResponse requestPage() throws ApiException {
        // The counter advances even when a request fails; after pages 1 and 2, a failed page 3
        // makes the next request ask for page 4.
        this.page++;
        LinkedHashMap params = new LinkedHashMap();
        params.put("page", page);
        return (AuthorListResponse) ApiClient.fetchData(
                ApiUrls.getSubscriptionRecommendUrl(), params,
                AuthorListResponse.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exchange_iv:
            case R.id.exchange_tv:
                // Taps are ignored while a refresh runs, so only one REQUEST_PAGE is queued at a
                // time.
                if (!this.loading) {
                    this.loading = true;
                    // refresh
                    showLoadingDlg("正在加载...");
                    this.sendEmptyBackgroundMessage(REQUEST_PAGE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a refresh result that came back OK with data can update a row.
        if(requestCode == REQUEST_CODE_REFRESH && resultCode == RESULT_OK && data != null) {
            if(authorAdapter != null) {
                // The returned position indexes the adapter's current items, and defaults to 0
                // when the extra is missing.
                int pos = data.getIntExtra("position", 0);
                AuthorInfo info =  (AuthorInfo) data.getSerializableExtra("author");
                AuthorInfo item = (AuthorInfo) authorAdapter.getItem(pos);
                // Only a changed flag updates the row and marks this screen's own result OK.
                if(info.isFocus != item.isFocus) {
                    item.isFocus = info.isFocus;
                    authorAdapter.notifyDataSetChanged();
                    this.setResult(RESULT_OK);
                }
            }
        }
    }
}
