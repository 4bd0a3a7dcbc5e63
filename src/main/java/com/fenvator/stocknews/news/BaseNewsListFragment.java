/*
 * Shows a paged list of articles. The base class passes each page response to showPage and asks
 * isLastPage and hasNoData, and the answers depend on whether the response carries any articles.
 * showNews keeps every page's articles in newsItems, a list that the adapter also holds, so
 * appending to it and notifying the adapter updates the screen. NewsListAdapter inflates
 * listitem_article for each row and fills it, showing articles already read in a different title
 * color and a mark chosen by status. A tap on a row opens InfoDetailActivity with the article at
 * that position.
 */
package com.fenvator.stocknews.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvator.common.utils.DateUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.api.BaseResult;
import com.fenvator.stocknews.api.news.NewsPageResponse;
import com.fenvator.stocknews.base.BaseViewHolder;
import com.fenvator.stocknews.base.LoadMoreAdapter;
import com.fenvator.stocknews.base.LoadMoreListFragment;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任意消息列表展示的基类
 */
public abstract class BaseNewsListFragment extends LoadMoreListFragment {

    private NewsListAdapter adapter;
    /**
     * This is the same list object the adapter was given, so it is changed in place and never
     * replaced.
     */
    private List newsItems;

    @Override
    protected void showPage(int page, BaseResult response) {
        showNews(page, (NewsPageResponse) response);
    }

    @Override
    protected boolean isLastPage(BaseResult response) {
        // A page with no articles, or a failed or missing response, ends the paging.
        return isEmptyResponse((NewsPageResponse) response);
    }

    @Override
    protected boolean hasNoData(Object response) {
        return checkEmpty((NewsPageResponse) response);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStateViewHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The first call creates the list and the adapter. Later calls clear the list only for the
     * first page, as on a refresh, and otherwise append to it.
     */
    protected void showNews(int page, NewsPageResponse response) {
        Article[] list = response.getNewsList();

        if (adapter == null) {
            newsItems = new ArrayList<>();
            Collections.addAll(newsItems, list);
            adapter = new NewsListAdapter(activity, newsItems);
            setAdapter(adapter);
        } else {
            if (isFirstPage(page)) {
                newsItems.clear();
            }
            Collections.addAll(newsItems, list);
            adapter.notifyDataSetChanged();
        }

        setRefreshing(false);
    }

    /**
     * This is kept apart from isLastPage so a subclass can judge the empty state differently from
     * the end of paging.
     */
    protected boolean checkEmpty(NewsPageResponse response) {
        return isEmptyResponse(response);
    }

    protected boolean isEmptyResponse(NewsPageResponse response) {

        return response == null ||
                !response.isOk() ||
                response.getNewsList() == null ||
                response.getNewsList().length == 0;
    }


    @Override
    protected void dispatchPageChange(int position) {
        super.dispatchPageChange(position);
        // The position is used as an index into newsItems, so a position outside the list opens
        // nothing. For example, position 3 with three items is ignored.
        if (newsItems != null && position >= 0 && position < newsItems.size()) {
            Article item = (Article) newsItems.get(position);
            Intent intent = new Intent(activity, InfoDetailActivity.class);
            intent.putExtra("info", item);
            startActivity(intent);
        }
    }

    /**
     * 默认列表样式
     */
    public static class NewsListAdapter extends LoadMoreAdapter {

        LayoutInflater inflater;
        int titleColor;
        int subTitleColor;

        public NewsListAdapter(Context context, List data) {
            super(context, data);
            inflater = LayoutInflater.from(context);
            // Both colors are read once here rather than on every bind.
            titleColor = context.getResources().getColor(R.color.font0_color);
            subTitleColor = context.getResources().getColor(R.color.font_sub_color);
        }

        @Override
        public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return createNewsItemViewHolder(parent, viewType);
        }


        @Override
        public void bindItemViewHolder(BaseViewHolder itemHolder, int position) {
            bindItem((NewsItemViewHolder) itemHolder, position);
        }

        public NewsItemViewHolder createNewsItemViewHolder(ViewGroup parent, int viewType) {

            View itemView = inflater.inflate(R.layout.listitem_article, parent, false);

            return new NewsItemViewHolder(itemView);
        }


        public void bindItem(NewsItemViewHolder holder, int position) {

            Article item = (Article) getItem(position);

            holder.tvTitle.setText(item.title);

            // Articles that ReadHistory has recorded by newsId show their title in the sub-title
            // color.
            if (ReadHistory.isRead(getContext(), item.newsId)) {
                holder.tvTitle.setTextColor(subTitleColor);
            } else {
                holder.tvTitle.setTextColor(titleColor);
            }

            ImageUtil.setImageFromUri(holder.ivThumb, item.imageUrl);
            // With no author the name part is empty, so a read count of 120 shows " . 阅读120".
            holder.tvReadCount.setText(String.format("%s . 阅读%s", item.author == null ? "" : item.author.name, item.readCount));
            holder.tvTime.setText(DateUtils.formatDateString(item.time));
            // Each branch sets the visibility, so a holder bound again for another article keeps
            // no mark from an earlier one. Status 2 shows 热门 with the hot background, status 3
            // shows 推荐, and any other status hides the mark.
            if (item.status == 2) {
                holder.tvMark.setVisibility(View.VISIBLE);
                holder.tvMark.setText("热门");
                holder.tvMark.setBackgroundResource(R.drawable.bg_text_hot_article);
            } else if (item.status == 3) {
                holder.tvMark.setVisibility(View.VISIBLE);
                holder.tvMark.setText("推荐");
                holder.tvMark.setBackgroundResource(R.drawable.bg_text_recommend_article);
            } else {
                holder.tvMark.setVisibility(View.GONE);
            }

        }
    }

    public static class NewsItemViewHolder extends BaseViewHolder {
        @Bind(R.id.article_title_tv)
        TextView tvTitle;
        @Bind(R.id.article_thumb_iv)
        SimpleDraweeView ivThumb;
        @Bind(R.id.article_mark_tv)
        TextView tvMark;
        @Bind(R.id.article_read_count_tv)
        public TextView tvReadCount;
        @Bind(R.id.article_pub_time)
        TextView tvTime;

        public NewsItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView, so the fields are set before bindItem uses
            // them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // The title changes color at once on a tap, without waiting for the row to be bound
            // again.
            tvTitle.setTextColor(0xFF949494);
        }

    }
}
