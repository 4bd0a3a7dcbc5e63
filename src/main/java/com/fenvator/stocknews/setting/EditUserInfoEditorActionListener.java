/*
 * Editor-action handler for the profile form that calls submitProfile on the activity. It returns
 * the negation of that result, so the action counts as consumed only when submitProfile returns
 * false.
 */
package com.fenvator.stocknews.setting;

import android.view.KeyEvent;
import android.widget.TextView;

class EditUserInfoEditorActionListener implements TextView.OnEditorActionListener {
    final EditUserInfoActivity activity;

    EditUserInfoEditorActionListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return !this.activity.submitProfile();
    }
}
