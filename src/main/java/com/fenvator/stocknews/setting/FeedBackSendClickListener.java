/*
 * Debounced click handler on the feedback screen that calls sendOpinion on the stored
 * FeedBackActivity. Repeat taps inside the debounce window do not reach doClick.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedBackSendClickListener extends DebouncingOnClickListener {
    final FeedBackActivity$$ViewBinder binder;
    final FeedBackActivity activity;

    FeedBackSendClickListener(FeedBackActivity$$ViewBinder binder, FeedBackActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.sendOpinion();
    }
}
