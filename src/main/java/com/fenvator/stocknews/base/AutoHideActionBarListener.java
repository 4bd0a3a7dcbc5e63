/*
 * Scroll listener for a WVScrollView that asks the activity to hide its action bar while the user
 * scrolls down past the title container's height, and to show it again while scrolling up above
 * that height.
 */
package com.fenvator.stocknews.base;

import com.fenvator.stocknews.view.scrollview.WVScrollView;

class AutoHideActionBarListener implements WVScrollView.ScrollChangeListener {
    final BaseActivity activity;
    private int lastScrollY;
    final WVScrollView scrollView;

    AutoHideActionBarListener(BaseActivity activity, WVScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int scrollY = this.scrollView.getScrollY();
        if (scrollY > this.lastScrollY && scrollY > this.activity.mTitleContainer.getHeight()) {
            this.activity.autoShowOrHideActionBar(false);
        } else if (scrollY < this.lastScrollY && scrollY < this.activity.mTitleContainer.getHeight()) {
            this.activity.autoShowOrHideActionBar(true);
        }
        // Remembered so the next event can compare against it and tell the scroll direction;
        // movement that meets neither condition leaves the bar as it is.
        this.lastScrollY = scrollY;
    }
}
