package com.fenvator.stocknews.news;

import android.view.View;

/**
 * Holds the activity for as long as the view keeps this listener.
 */
class JumpToReviewsListener implements View.OnClickListener {
    final BaseArticleActivity activity;

    JumpToReviewsListener(BaseArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The list jumps between the article and its comments before the header hook runs.
        activity.jumpToReviews();
        activity.onHeaderAttached(view);
    }
}
