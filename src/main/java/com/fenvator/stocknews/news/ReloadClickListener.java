package com.fenvator.stocknews.news;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BaseArticleActivity activity;

    ReloadClickListener(BaseArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The reload state is reset before the header is re-attached so the retry starts clean.
        activity.resetReload();
        activity.onHeaderAttached(view);
    }
}
