/*
 * Editor-action handler for the feedback input that calls submitFeedback. It returns the negation
 * of that result, so the action is consumed only when submitFeedback returns false.
 */
package com.fenvator.stocknews.setting;

import android.view.KeyEvent;
import android.widget.TextView;

class FeedBackEditorActionListener implements TextView.OnEditorActionListener {
    final FeedBackActivity activity;

    FeedBackEditorActionListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return !this.activity.submitFeedback();
    }
}
