/*
 * Logs an analytics event whenever the manage-subscription tab changes. Position 0 logs
 * "managetab_add" and position 1 logs "managetab_follow". Any other position logs an empty event
 * name.
 */
package com.fenvator.stocknews.author;

import android.support.v4.view.ViewPager;

import com.fenvator.stocknews.analytics.EventTracker;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final AuthorTabFragment fragment;

    TabPageChangeListener(AuthorTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        String event = "";
        switch (position) {
            case 0:
                event = "managetab_add";
                break;
            case 1:
                event = "managetab_follow";
                break;
            default:
                break;
        }
        // Reads the fragment's activity field directly, which works because the class shares its
        // package.
        EventTracker.logEvent(this.fragment.activity, event);
    }
}
