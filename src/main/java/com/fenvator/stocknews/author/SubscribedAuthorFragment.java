/*
 * Lists every subscribed author in the search screen's AuthorAdapter, loading them with one
 * request on each refresh. showData either shows the empty view, whose more button opens author
 * search, or refills the shared authors list and notifies the adapter. onShown registers a local
 * receiver, and the subscription-changed broadcast sent by AuthorListAdapter after a successful
 * subscribe makes it call requestData again. onDestroy unregisters the receiver.
 */
package com.fenvator.stocknews.author;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;

import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.news.AuthorListResponse;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.search.AuthorAdapter;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

/** 管理订阅界面，显示已订阅的所有作者，采用搜索界面的作者列表适配器；空页面的更多按钮跳转到搜索作者界面 */
public class SubscribedAuthorFragment extends TitleBarOffsetFragment<AuthorListResponse> {

    // 用来请求订阅作者的广播接收器
    private SubscriptionChangeReceiver receiver;
    /**
     * Created on the first non-empty response, then reused with the same authors list.
     */
    private AuthorAdapter searchAdapter;

    /**
     * One list object is reused across refreshes and cleared before each fill.
     */
    private ArrayList authors;

    @Override
    protected AuthorListResponse fetchRefresh() throws ApiException {
        String url = ApiUrls.getMySubscriptionsUrl();
        // There is no page parameter, so one request returns the whole list.
        return (AuthorListResponse) ApiClient.fetchData(url, AuthorListResponse.class);
    }

    @Override
    protected boolean hasNoData(AuthorListResponse response) {
        // The same emptiness rule as AddAuthorFragment: a failed result or a null or empty authors
        // array.
        return hasNoResult(response) || response.getAuthors() == null
                || response.getAuthors().length == 0;
    }

    @Override
    protected AuthorListResponse fetchData() throws ApiException {
        return fetchRefresh();
    }

    @Override
    protected void onRefreshData(AuthorListResponse dataResponse) {
        super.onRefreshData(dataResponse);
        showData(dataResponse);
    }

    protected void showData(AuthorListResponse dataResponse) {
        if (hasNoData(dataResponse)) {
            showEmptyResource(R.string.no_data);
        } else {
            if (authors == null) {
                authors = new ArrayList();
            } else {
                authors.clear();
            }
            // The response array is copied into the list in server order.
            Collections.addAll(authors, dataResponse.getAuthors());

            if (searchAdapter == null) {
                searchAdapter = new AuthorAdapter(activity, false);
                searchAdapter.setItems(authors);
                setAdapter(searchAdapter);
            } else {
                searchAdapter.setItems(authors);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    /** Fragment工厂方法 */
    public static SubscribedAuthorFragment newInstance() {
        return new SubscribedAuthorFragment();
    }

    @Override
    protected void setupListView(ListView listView) {
        super.setupListView(listView);

        // 5dp is added on top of the title-bar padding set by super, and the sides and bottom are
        // set to 0.
        listView.setPadding(0, listView.getPaddingTop() + AppUtils.dipToPx(listView.getContext(), 5), 0, 0);
    }

    @Override
    protected void onEmptyStubReady(ViewStub stub) {
        // The stub layout chosen here contains the book_more_btn that onEmptyViewInflated looks
        // up.
        stub.setLayoutResource(R.layout.include_empty_book_news);
    }

    @Override
    protected void onEmptyViewInflated(View view) {
        ViewUtils.findView(view, R.id.book_more_btn).setOnClickListener(new
                        MoreButtonClickListener(this));
    }

    /**
     * Registered when shown and unregistered in onDestroy, so changes made on the screens this tab
     * opens are heard too.
     */
    @Override
    public void onShown() {
        super.onShown();
        // Every show calls this, but the null check in registerReceiver registers only once.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /** 动态注册广播接收器 */
    private void registerReceiver() {
        if (activity != null) {
            if (receiver == null) {
                receiver = new SubscriptionChangeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.fenvator.stocknews.action.subcription_changed");
                // LocalBroadcastManager only delivers broadcasts sent in this process.
                LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
            }
        }
    }

    /** 取消注册 */
    private void unregisterReceiver() {
        if (activity != null && receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }

    /** 订阅作者变化的广播接收器 */
    class SubscriptionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast triggers a full reload.
            if ("com.fenvator.stocknews.action.subcription_changed".equals(intent.getAction())) {
                requestData();
            }
        }

    }

}
