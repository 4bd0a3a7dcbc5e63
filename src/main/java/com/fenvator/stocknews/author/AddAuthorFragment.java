/*
 * Builds the add-subscription list from two requests made on a worker thread: latest subscriptions
 * and one page of recommended authors. fetchRefresh fills latestAuthors and featuredAuthors and
 * returns the featured response. onRefreshData then runs showData, which turns the two lists into
 * sections and a parallel headers array and hands both to AuthorListAdapter. The first load
 * happens on onPrepare or onShown, and only once the fragment is initialized and neither loaded
 * nor loading. The adapter's "换一批" header calls onChangeBatch, which moves to the next featured
 * page and reloads.
 */
package com.fenvator.stocknews.author;

import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.news.AuthorListResponse;
import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.util.ApiUrls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 添加订阅界面，包含最新收录（最多3个）和公众号精选
 */
public class AddAuthorFragment extends TitleBarOffsetFragment<AuthorListResponse> implements
        AuthorListAdapter.BatchRefreshListener {

    /**
     * Each element is one section's ArrayList of authors. The adapter holds this same list object,
     * so it is refilled in place and never replaced.
     */
    private ArrayList groups = new ArrayList<>();
    private ArrayList latestAuthors;
    private ArrayList featuredAuthors;

    /**
     * The featured page, starting at 1. Only onChangeBatch changes it, always by +1.
     */
    private int page = 1;

    /**
     * One row per shown section: [0] is the title and [1] is the action text. showData rebuilds it
     * each time.
     */
    private String headers[][];
    private String latestTitle = "最新收录";
    private String featuredTitle = "公众号精选";
    private AuthorListAdapter authorAdapter;

    @Override
    protected AuthorListResponse fetchRefresh() throws ApiException {
        // Both requests run before either list is cleared. An ApiException from either one leaves
        // the previously fetched lists untouched.
        String url = ApiUrls.getLatestSubscriptionsUrl();
        AuthorListResponse latestResponse = (AuthorListResponse) ApiClient.fetchData(url, AuthorListResponse.class);
        url = ApiUrls.getRecommendUrl();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        AuthorListResponse featuredResponse = (AuthorListResponse) ApiClient.fetchData(url, params, AuthorListResponse.class);

        if (latestAuthors == null) {
            latestAuthors = new ArrayList();
        } else {
            latestAuthors.clear();
        }

        if (featuredAuthors == null) {
            featuredAuthors = new ArrayList();
        } else {
            featuredAuthors.clear();
        }

        // An empty response leaves its list empty, so that section is dropped in showData.
        if (!hasNoData(latestResponse)) {
            Collections.addAll(latestAuthors, latestResponse.getAuthors());
        }
        if (!hasNoData(featuredResponse)) {
            Collections.addAll(featuredAuthors, featuredResponse.getAuthors());
        }

        // The featured response is what showData tests. With no featured authors, nothing is
        // shown, even when latest authors were fetched.
        return featuredResponse;
    }

    @Override
    protected boolean hasNoData(AuthorListResponse response) {
        // A null or zero-length authors array counts as no data, the same as a failed result.
        return hasNoResult(response) || response.getAuthors() == null
                || response.getAuthors().length == 0;
    }

    @Override
    protected AuthorListResponse fetchData() throws ApiException {
        // A first load and a refresh take the same path.
        return fetchRefresh();
    }

    @Override
    protected void onRefreshData(AuthorListResponse dataResponse) {
        super.onRefreshData(dataResponse);
        showData(dataResponse);
    }

    @Override
    protected void showReloadView() {
        super.showReloadView();
        // The dialog is dismissed on failure as well, because showData never runs then.
        dismissLoadingDialog();
    }

    @Override
    protected void onRefreshError() {
        super.onRefreshError();
        dismissLoadingDialog();
    }

    protected void showData(AuthorListResponse dataResponse) {
        dismissLoadingDialog();
        // Example: 5 latest and 10 featured give sections [first 3 latest, 10 featured] with
        // headers {{"最新收录",""},{"公众号精选","换一批"}}. 0 latest and 10 featured give a single featured
        // section.
        if (!hasNoData(dataResponse)) {
            ArrayList authorList = new ArrayList();
            ArrayList headerList = new ArrayList();

            if (latestAuthors != null && latestAuthors.size() > 0) {
                headerList.add(latestTitle);
                if (latestAuthors.size() > 3) {
                    // A copy, so clearing latestAuthors on the next fetch does not empty the
                    // shown section.
                    authorList.add(new ArrayList(latestAuthors.subList(0, 3)));
                } else {
                    authorList.add(new ArrayList(latestAuthors));
                }
            }
            if (featuredAuthors != null && featuredAuthors.size() > 0) {
                headerList.add(featuredTitle);
                authorList.add(new ArrayList(featuredAuthors));
            }

            headers = new String[headerList.size()][2];
            for (int i = 0; i < headers.length; i++) {
                headers[i][0] = (String) headerList.get(i);
                // Only the featured header gets action text. The adapter hides the header icon
                // when that text is empty.
                if (headers[i][0].equals(featuredTitle)) {
                    headers[i][1] = "换一批";
                } else {
                    headers[i][1] = "";
                }
            }
            showAuthors(authorList, headers);
        }
    }

    /** Fragment工厂方法 */
    public static AddAuthorFragment newInstance() {
        return new AddAuthorFragment();
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The same guard appears in onShown, so whichever callback fires first starts the only
        // request.
        if (initialized && !loaded && !loading) {
            requestData();
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        if (initialized && !loaded && !loading) {
            requestData();
        }
    }

    @Override
    public void onChangeBatch() {
        // Taps during a load are ignored, so repeated taps cannot skip pages.
        if (!loading) {
            // The next page is set before the request goes to the worker thread that reads it.
            page++;
            resetState();
            requestData();
            EventTracker.logEvent(activity, "author_intro_switch");
        }
    }

    /** 显示作者列表 */
    private void showAuthors(ArrayList authors, String[][] headers) {
        // Refilled in place because the adapter reads this same list.
        groups.clear();
        groups.addAll(authors);
        this.headers = headers;

        // The first call creates the adapter and registers this fragment as the batch listener.
        // Later calls only pass the freshly built headers array and notify.
        if (authorAdapter == null) {
            authorAdapter = new AuthorListAdapter(activity, groups, this.headers);
            authorAdapter.setBatchListener(this);
            setAdapter(authorAdapter);
        } else {
            authorAdapter.setHeaders(this.headers);
            authorAdapter.notifyDataSetChanged();
        }
    }
}
