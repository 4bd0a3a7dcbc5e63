/*
 * Click handler that clears the search box text and hides the close button.
 */
package com.fenvator.stocknews.search;

import android.view.View;

import com.fenvator.common.listener.BaseViewClickListener;

/**
 * 用于清除当前正在搜索的文本
 */
class ClearSearchListener extends BaseViewClickListener {

    final BaseSearchActivity activity;

    ClearSearchListener(BaseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedId(int id) {
        // The false argument tells SearchView not to submit the now empty query.
        activity.searchView.setQuery("", false);
        activity.closeButton.setVisibility(View.GONE);
    }
}
