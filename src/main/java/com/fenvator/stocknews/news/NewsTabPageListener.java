/*
 * Reacts to news-tab page changes by asking HomeActivity to show or hide its action bar, then
 * logging an analytics event for the selected position.
 */
package com.fenvator.stocknews.news;

import android.support.v4.view.ViewPager;

import com.fenvator.stocknews.analytics.EventTracker;
import com.fenvator.stocknews.main.HomeActivity;

class NewsTabPageListener extends ViewPager.SimpleOnPageChangeListener {
    final NewsTabFragment fragment;

    NewsTabPageListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (fragment.activity instanceof HomeActivity) {
            ((HomeActivity) fragment.activity).autoShowOrHideActionBar(true);
        }

        // Positions 0, 1 and 2 map to event names; any other position logs the empty string.
        String event = "";
        switch (position) {
            case 0:
                event = "newstab_intro";
                break;
            case 1:
                event = "newstab_follow";
                break;
            case 2:
                event = "newstab_quicknews";
                break;
        }
        EventTracker.logEvent(fragment.activity, event);
    }
}
