/*
 * Menu item handler on the register screen that starts LoginActivity and returns true, which tells
 * Android the click was handled.
 */
package com.fenvator.stocknews.user.account;

import android.content.Intent;
import android.view.MenuItem;

class RegisterLoginMenuListener implements MenuItem.OnMenuItemClickListener {

    final RegisterActivity activity;

    RegisterLoginMenuListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public boolean onMenuItemClick(MenuItem item) {
        this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
        return true;
    }
}
