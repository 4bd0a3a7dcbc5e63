/*
 * Editor-action handler for the login form that calls submitLogin and returns its negation, so the
 * action is consumed only when submitLogin returns false.
 */
package com.fenvator.stocknews.user.account;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return !this.activity.submitLogin();
    }
}
