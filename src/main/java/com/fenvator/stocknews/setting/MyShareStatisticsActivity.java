/*
 * Shows the user's shared articles as a paged list under a header of share totals. For each page
 * requestPage calls fetchShareStatistics, which sends the saved lastTime cursor and a size of 20
 * to the share list URL, fetches the totals in the same call and stores the new cursor. showPage
 * then appends the articles to newsList and passes the totals to one adapter, which is built on
 * the first load and only refreshed after that. The first page resets both the cursor and the
 * list, and a row click opens the article detail with the header position left out.
 */
package com.fenvator.stocknews.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.ApiClient;
import com.fenvator.stocknews.api.news.NewsPageResponse;
import com.fenvator.stocknews.base.BaseViewHolder;
import com.fenvator.stocknews.base.LoadMoreListActivity;
import com.fenvator.stocknews.exception.ApiException;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.model.ShareStats;
import com.fenvator.stocknews.news.BaseNewsListFragment;
import com.fenvator.stocknews.news.InfoDetailActivity;
import com.fenvator.stocknews.util.ApiUrls;
import com.fenvator.stocknews.util.UiUtils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MyShareStatisticsActivity extends LoadMoreListActivity<NewsPageResponse> {

    /**
     * Header row holder; it binds its one text view on construction.
     */
    static class ShareStatisticsHeaderHolder extends BaseViewHolder {
        @Bind(R.id.share_stat_info) TextView tvShareStatInfo;

        public ShareStatisticsHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * News list adapter with the header always on: the header shows the totals, and each item
     * shows its own click count in the read-count slot.
     */
    static class ShareStatisticsAdapter extends BaseNewsListFragment.NewsListAdapter {
        private LayoutInflater inflater;
        private ShareStats shareStats;

        public ShareStatisticsAdapter(Context context, List list, ShareStats shareStats) {
            super(context, list);
            inflater = LayoutInflater.from(context);
            this.shareStats = shareStats;
        }

        /**
         * Replaces the totals; the header shows them the next time it is bound.
         */
        public void setShareStats(ShareStats shareStats) {
            this.shareStats = shareStats;
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public BaseViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.listitem_header_share_statistics, parent, false);
            return new ShareStatisticsHeaderHolder(convertView);
        }

        @Override
        public void bindHeaderViewHolder(BaseViewHolder h, int position) {
            // Any other holder type is left untouched.
            if (h instanceof ShareStatisticsHeaderHolder) {
                ShareStatisticsHeaderHolder holder = (ShareStatisticsHeaderHolder) h;
                String statInfo;
                if (shareStats != null) {
                    int shareCount = shareStats.shareCount;
                    int myShareClick = shareStats.shareClick;

                    // Integer average, guarded for zero shares: 7 clicks over 2 shares gives 3,
                    // and 0 shares gives 0. Null stats print a dash for all three values.
                    int avgClickCount = shareCount != 0 ? myShareClick / shareCount : 0;
                    statInfo = String.format("累计分享次数： %s \n累计分享点击： %s \n平均点击次数： %s", shareCount, myShareClick, avgClickCount);
                } else {
                    statInfo = String.format("累计分享次数： %s \n累计分享点击： %s \n平均点击次数： %s", "-", "-", "-");
                }
                holder.tvShareStatInfo.setText(statInfo);
            }
        }

        @Override
        public void bindItemViewHolder(BaseViewHolder h, int position) {
            // Every non-header holder is cast to NewsItemViewHolder, so item rows must be created
            // with that type.
            BaseNewsListFragment.NewsItemViewHolder holder = (BaseNewsListFragment.NewsItemViewHolder) h;
            bindItem(holder, position);
        }

        @Override
        public void bindItem(BaseNewsListFragment.NewsItemViewHolder h, int position) {
            super.bindItem(h, position);
            Article article = (Article) getItem(position);
            // Overrides the read count written by the base binding with this article's share
            // clicks, shown in the primary color.
            h.tvReadCount.setText(String.format("点击 %s", article.myShareClick));
            h.tvReadCount.setTextColor(UiUtils.getColor(R.color.colorPrimary));
        }
    }

    /**
     * All loaded pages in order; cleared when the first page arrives.
     */
    private List newsList = new CopyOnWriteArrayList<>();
    private ShareStatisticsAdapter adapter;
    private ShareStats shareStats;
    /**
     * Paging cursor from the last non-null response; null for a first-page request.
     */
    private String lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_share);
        requestData();
    }

    protected NewsPageResponse fetchShareStatistics(int page) throws ApiException {
        LinkedHashMap params = new LinkedHashMap();
        // A first-page request drops the cursor so that a refresh restarts from the top.
        if (isFirstPage(page)) {
            lastTime = null;
        }
        params.put("time", lastTime);
        params.put("size", 20);
        NewsPageResponse response = (NewsPageResponse) ApiClient.fetchData(ApiUrls.getShareListUrl(),
                params, NewsPageResponse.class);

        // Totals are fetched again with every page; a null reply keeps the previous counts.
        NewsPageResponse shareResponse = (NewsPageResponse) ApiClient.fetchData(ApiUrls.getShareTotalUrl(),
                NewsPageResponse.class);
        if (shareResponse != null) {
            if (shareStats == null) {
                shareStats = new ShareStats();
            }
            shareStats.shareCount = shareResponse.getShareCount();
            shareStats.shareClick = shareResponse.getShareClick();
        }


        // A null response keeps the cursor and reaches the empty-result handling.
        if (response != null) {
            lastTime = response.getLastTime();
        }
        return response;
    }


    @Override
    protected boolean isEmptyResult(NewsPageResponse data) {
        return isResponseEmpty(data);
    }

    protected boolean isResponseEmpty(NewsPageResponse data) {
        // A null response, a response that is not ok, a null list and a zero-length list all count
        // as empty; isEmptyResult and isDataEmpty both delegate here.
        return data == null || !data.isOk() || data.getNewsList() == null || data.getNewsList().length == 0;
    }

    protected boolean isEmptyData(NewsPageResponse data) {
        return isResponseEmpty(data);
    }

    @Override
    protected void showPage(int page, NewsPageResponse data) {
        loadShareData(page, data);
    }

    protected void loadShareData(int page, NewsPageResponse data) {
        // Precondition: data and its news list are non-null, since getNewsList is used without a
        // check.
        if (isFirstPage(page)) {
            newsList.clear();
        }
        Collections.addAll(newsList, data.getNewsList());
        setupAdapter();
    }

    @Override
    protected void onRequestEmpty() {
        showEmptyView(R.string.no_shared_articles);
    }

    private void setupAdapter() {
        // The first call builds and sets the adapter with the current totals; later calls only
        // pass in new totals and redraw.
        if (adapter == null) {
            adapter = new ShareStatisticsAdapter(this, (List) newsList, shareStats);
            setAdapter(adapter);
        } else {
            adapter.setShareStats(shareStats);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onItemClick(int position) {
        super.onItemClick(position);
        // Positions include the header, so position 1 is newsList index 0; the header at 0 and any
        // out-of-range position are ignored.
        int subPosition = position;
        if (adapter.hasHeader()) {
            --subPosition;
        }
        if (newsList != null && subPosition >= 0 && subPosition < newsList.size()) {
            Article article = (Article) newsList.get(subPosition);
            Intent intent = new Intent(MyShareStatisticsActivity.this, InfoDetailActivity.class);
            intent.putExtra("info", article);
            startActivity(intent);
        }
    }

    @Override
    protected NewsPageResponse requestPage(int page) throws ApiException {
        // Delegates so that cursor and totals handling stay in fetchShareStatistics.
        return fetchShareStatistics(page);
    }

    @Override
    protected boolean isDataEmpty(NewsPageResponse data) {
        return isEmptyData(data);
    }
}
