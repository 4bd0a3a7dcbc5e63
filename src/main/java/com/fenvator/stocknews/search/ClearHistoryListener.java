/*
 * Click handler that empties the search activity's keyword history and then shows the activity's
 * empty-result state.
 */
package com.fenvator.stocknews.search;

import android.view.View;

/**
 * 用于清除搜索记录
 */
class ClearHistoryListener implements View.OnClickListener {

    final SearchArticleActivity activity;

    ClearHistoryListener(SearchArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.history.clear();
        activity.showEmptyResult();
    }
}
