package com.fenvator.stocknews.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click handler for the feedback screen that sets stackFromEnd on the list's layout manager, so
 * the list content is laid out anchored to its bottom.
 */
class FeedBackLayoutClickListener implements View.OnClickListener {
    final FeedBackActivity activity;
    final RecyclerView.LayoutManager layoutManager;

    FeedBackLayoutClickListener(FeedBackActivity activity, RecyclerView.LayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onClick(View view) {
        ((LinearLayoutManager) this.layoutManager).setStackFromEnd(true);
    }
}
