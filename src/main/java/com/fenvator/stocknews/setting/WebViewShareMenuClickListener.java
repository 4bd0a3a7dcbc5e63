package com.fenvator.stocknews.setting;

import android.view.MenuItem;

import com.fenvator.stocknews.analytics.EventTracker;

/**
 * Share menu handler for the web screen. It first pulls any newer share data from the page bridge
 * into the activity, then logs the intent's statistic key and value when they exist. It always
 * returns true.
 */
class WebViewShareMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final WebViewActivity activity;

    WebViewShareMenuClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Runs before logging so the activity holds the latest page-supplied bundle.
        this.activity.refreshShareBundle();
        if (this.activity.shareInfo != null)
            EventTracker.logEventValue(this.activity, this.activity.shareInfo.key, this.activity.shareInfo.value);
        return true;
    }
}
