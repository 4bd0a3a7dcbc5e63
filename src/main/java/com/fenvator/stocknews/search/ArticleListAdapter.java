/*
 * Binds Article items into rows of the listitem_article layout and opens the detail screen when a
 * row is tapped. Each row view carries an ArticleViewHolder in its tag. The holder is built once,
 * on the first bind, and its ArticleClickHandler is reused and re-pointed at the current article
 * and position on every bind, so taps on recycled rows act on what is shown. Titles of read
 * articles, and of a row just tapped, use the sub-title color. After launching the detail screen,
 * the optional OnArticleClickListener is told of the tap.
 */
package com.fenvator.stocknews.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.fenvator.common.utils.DateUtils;
import com.fenvator.common.utils.InjectHolder;
import com.fenvator.common.utils.ViewUtils;
import com.fenvator.stocknews.R;
import com.fenvator.stocknews.base.BaseActivity;
import com.fenvator.stocknews.model.Article;
import com.fenvator.stocknews.news.InfoDetailActivity;
import com.fenvator.stocknews.news.ReadHistory;
import com.fenvator.stocknews.util.ImageUtil;
import com.fenvator.stocknews.view.SimpleListAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class ArticleListAdapter extends SimpleListAdapter {

    /**
     * Both colors are resolved once in the constructor and reused for every bind; titleColor is
     * for unread titles, subTitleColor for read ones.
     */
    private int titleColor;
    private int subTitleColor;

    /**
     * Called only after the detail screen has been started for a tapped row.
     */
    interface OnArticleClickListener {
        void onArticleClick(View v, Article article, int position);
    }

    public ArticleListAdapter(Context context, List<Article> articles) {
        super(context, articles, R.layout.listitem_article);
        Resources res = context.getResources();
        titleColor = res.getColor(R.color.font0_color);
        subTitleColor = res.getColor(R.color.font_sub_color);
    }

    private OnArticleClickListener listener;

    public void setOnArticleClickListener(OnArticleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(View view, Object item, int position) {
        // The base adapter hands items over as Object; the cast assumes the list holds only
        // Article instances.
        bindView(view, (Article) item, position);
    }

    public void bindView(View view, final Article article, int position) {

        ArticleViewHolder viewHolder = (ArticleViewHolder) view.getTag();
        //1、设置视图
        if (viewHolder == null) {
            // On the first bind of this view, look up the child views once, attach one click
            // handler to the whole row and store the holder in the tag, so later binds of the
            // recycled view skip this block.
            viewHolder = new ArticleViewHolder();
            ViewUtils.injectViews(viewHolder, view);
            viewHolder.clickHandler = new ArticleClickHandler();
            view.setOnClickListener(viewHolder.clickHandler);
            view.setTag(viewHolder);
        }
        // A recycled row must refresh the handler here, or a tap would open the article that was
        // previously shown in that row.
        viewHolder.clickHandler.article = article;
        viewHolder.clickHandler.position = position;


        //2、设置数据
        //资讯标题
        viewHolder.titleView.setText(article.title);
        // The color is set in both branches because a recycled view may still carry the other
        // color.
        if (ReadHistory.isRead(getContext(), article.newsId)) {
            viewHolder.titleView.setTextColor(subTitleColor);
        } else {
            viewHolder.titleView.setTextColor(titleColor);
        }
        //设置文章缩略图
        ImageUtil.setImageFromUri(viewHolder.thumbView, article.imageUrl);
        //设置作者昵称、阅读次数
        String authorName = article.author == null ? "" : article.author.name;
        // A missing author gives an empty name; for name "abc" and readCount 120 the text is "abc
        // . 阅读120".
        viewHolder.readCountView.setText(String.format("%s . 阅读%s", authorName, article.readCount));
        //发布时间
        viewHolder.pubTimeView.setText(DateUtils.formatDateString(article.time));
        //文章标记
        if (article.status == 2) {
            // Status 2 shows the hot (热门) badge and status 3 the recommended (推荐) badge, each with
            // its own background.
            viewHolder.markView.setVisibility(View.VISIBLE);
            viewHolder.markView.setText("热门");
            viewHolder.markView.setBackgroundResource(R.drawable.bg_text_hot_article);
        } else if (article.status == 3) {
            viewHolder.markView.setVisibility(View.VISIBLE);
            viewHolder.markView.setText("推荐");
            viewHolder.markView.setBackgroundResource(R.drawable.bg_text_recommend_article);
        } else {
            // Hiding is required so a recycled row that showed a badge does not keep it.
            viewHolder.markView.setVisibility(View.GONE);
        }
    }


    /**
     * ViewHolder视图填充实现类
     */
    static class ArticleViewHolder implements InjectHolder {
        /**
         * ViewUtils.injectViews fills these fields from the annotated view ids.
         */
        @InjectHolder.ViewInjection(viewId = R.id.article_title_tv)
        TextView titleView;
        @InjectHolder.ViewInjection(viewId = R.id.article_thumb_iv)
        SimpleDraweeView thumbView;
        @InjectHolder.ViewInjection(viewId = R.id.article_mark_tv)
        TextView markView;
        @InjectHolder.ViewInjection(viewId = R.id.article_read_count_tv)
        TextView readCountView;
        @InjectHolder.ViewInjection(viewId = R.id.article_pub_time)
        TextView pubTimeView;
        ArticleClickHandler clickHandler;
    }

    /**
     * There is one instance per row view; bindView overwrites its article and position on each
     * bind.
     */
    class ArticleClickHandler implements View.OnClickListener {
        Article article;
        int position;

        @Override
        public void onClick(View v) {
            Activity context = (Activity) getContext();
            ArticleViewHolder viewHolder = (ArticleViewHolder) v.getTag();
            // Grays the title at once, so the tapped row shows as read without waiting for a
            // rebind.
            viewHolder.titleView.setTextColor(subTitleColor);
            Intent intent = new Intent(context, InfoDetailActivity.class);
            intent.putExtra("info", article);
            // Assumes the adapter was built with an Activity context, since the cast fails
            // otherwise. The result comes back with REQUEST_CODE_REFRESH.
            context.startActivityForResult(intent, BaseActivity.REQUEST_CODE_REFRESH);
            //记录搜索历史
            if (listener != null) {
                // Runs after the detail screen has been requested, so a listener such as a search
                // history recorder sees the tap but cannot cancel it.
                listener.onArticleClick(v, article, position);
            }
        }
    }
}
