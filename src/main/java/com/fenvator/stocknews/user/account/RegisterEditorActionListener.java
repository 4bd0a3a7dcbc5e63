/*
 * Editor-action handler for the register form that calls submitRegister and returns its negation,
 * so the action is consumed only when submitRegister returns false.
 */
package com.fenvator.stocknews.user.account;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterActivity activity;

    RegisterEditorActionListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        return !this.activity.submitRegister();
    }
}
