/*
 * Records the current search keyword whenever an article in the results is tapped, keeping at most
 * five distinct keywords, newest first.
 */
package com.fenvator.stocknews.search;

import android.text.TextUtils;
import android.view.View;

import com.fenvator.stocknews.model.Article;

import java.util.LinkedList;

class SearchHistoryRecorder implements ArticleListAdapter.OnArticleClickListener {

    final SearchArticleActivity activity;

    SearchHistoryRecorder(SearchArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArticleClick(View v, Article article, int position) {
        // Empty or null keywords are never recorded.
        if (!TextUtils.isEmpty(activity.keyword)) {
            if (activity.history == null) {
                activity.history = new LinkedList<>();
                activity.history.addFirst(activity.keyword);
            } else {
                // A repeated keyword stays where it is rather than moving to the front.
                if (!activity.history.contains(activity.keyword)) {
                    activity.history.addFirst(activity.keyword);
                }
                // The cap drops the oldest entry: five entries plus a new keyword become six, then
                // removeLast leaves the five newest.
                if (activity.history.size() > 5) {
                    activity.history.removeLast();
                }
            }
        }
    }
}
