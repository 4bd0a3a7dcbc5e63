/*
 * Long-click handler for article views that consumes every long press and does nothing, so no
 * default long-press behavior runs.
 */
package com.fenvator.stocknews.news;

import android.view.View;

class ArticleLongClickListener implements View.OnLongClickListener {
    final BaseArticleActivity activity;

    ArticleLongClickListener(BaseArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        return true;
    }
}
