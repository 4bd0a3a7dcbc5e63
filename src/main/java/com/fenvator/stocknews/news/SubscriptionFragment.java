/*
 * Subscription news list (type 1) that routes every first-page and refresh result through its own
 * handlers to update a subscribed flag. The flag stores checkEmpty for each result and decides
 * whether subscription-change broadcasts trigger a new request. When the list is empty, its view
 * offers a button to search for authors, and a successful return from that search reloads the
 * list.
 */
package com.fenvator.stocknews.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewStub;

import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.news.NewsPageResponse;

public class SubscriptionFragment extends NewsListFragment {
    private SubscriptionChangeReceiver receiver;
    private boolean subscribed = false;

    @Override
    protected void handleFirstPage(BaseResult res) {
        handleLoadedData((NewsPageResponse) res);
    }

    @Override
    protected void showRefreshResult(BaseResult res) {
        handleMoreData((NewsPageResponse) res);
    }

    @Override
    protected void onRefreshData(Object res) {
        handleMoreData((NewsPageResponse) res);
    }

    @Override
    protected void showData(Object res) {
        handleLoadedData((NewsPageResponse) res);
    }

    public static SubscriptionFragment newInstance() {
        return new SubscriptionFragment();
    }

    @Override
    protected void onEmptyStubReady(ViewStub stub) {
        stub.setLayoutResource(R.layout.include_empty_book_news);
    }

    @Override
    protected void onEmptyViewInflated(View view) {
        ViewUtils.findView(view, R.id.book_more_btn)
                .setOnClickListener(new SearchAuthorClickListener(this));
    }


    @Override
    public void onShown() {
        super.onShown();
        // Registered once when the tab is first shown; the null check stops later onShown calls
        // from adding duplicate receivers.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    private void registerReceiver() {
        if (activity != null && receiver == null) {
            receiver = new SubscriptionChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fenvator.stocknews.action.subcription_changed");
            LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
        }
    }

    private void unregisterReceiver() {
        if (activity != null && receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
        }
    }


    class SubscriptionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored unless the last result set subscribed to true.
            if (subscribed && "com.fenvator.stocknews.action.subcription_changed".equals(intent.getAction()))
                requestData();
        }
    }

    @Override
    public int getNewsType() {
        return 1;
    }

    protected void handleLoadedData(NewsPageResponse result) {
        // Calls the parent's handler directly because this class overrides handleFirstPage to call
        // this method.
        super.handleFirstPage(result);

        subscribed = checkEmpty(result);
    }

    protected void handleMoreData(NewsPageResponse result) {
        // Calls the parent's showRefreshResult directly, because the override here calls this
        // method and would recurse.
        super.showRefreshResult(result);

        subscribed = checkEmpty(result);
        if(subscribed){
            // When checkEmpty is true after a refresh, the no-data message is shown.
            showEmptyResource(R.string.no_data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Code 12 is the request started by SearchAuthorClickListener.
            case 12:
                if (resultCode == Activity.RESULT_OK) {
                    reload();
                }
                break;
        }
    }


}
