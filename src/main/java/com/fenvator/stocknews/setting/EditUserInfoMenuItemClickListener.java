package com.fenvator.stocknews.setting;

import android.view.MenuItem;

/**
 * Menu-item handler that submits the profile form whenever the item is tapped. It always returns
 * true, so the click counts as handled whatever submitProfile returns.
 */
class EditUserInfoMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final EditUserInfoActivity activity;

    EditUserInfoMenuItemClickListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        this.activity.submitProfile();
        return true;
    }
}
