/*
 * Text watcher that, on each change, passes 1 and the new text length to
 * AccountPageActivity.updateInputLength and then calls refreshButtonState, so the activity's
 * button state is refreshed after every edit. The before and after callbacks do nothing.
 */
package com.fenvator.stocknews.user.account;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {

    final AccountPageActivity activity;

    PhoneTextWatcher(AccountPageActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        int length = text.length();
        AccountPageActivity.updateInputLength(this.activity, 1, length);
        this.activity.refreshButtonState();
    }

    public void afterTextChanged(Editable editable) {
    }
}
