/*
 * Menu item handler on the login screen that starts RegisterActivity and returns true, which tells
 * Android the click was handled.
 */
package com.fenvator.stocknews.user.account;

import android.content.Intent;
import android.view.MenuItem;

class LoginRegisterMenuListener implements MenuItem.OnMenuItemClickListener {

    final LoginActivity activity;

    LoginRegisterMenuListener(LoginActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(this.activity, RegisterActivity.class);
        this.activity.startActivity(intent);
        return true;
    }
}
