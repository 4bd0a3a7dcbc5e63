/*
 * Debounced click handler that forwards each accepted click to clickEditAvatar on the stored
 * EditUserInfoActivity. DebouncingOnClickListener drops rapid repeat taps, so the avatar editor is
 * not started twice.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditAvatarClickListener extends DebouncingOnClickListener {
    final EditUserInfoActivity$$ViewBinder binder;
    final EditUserInfoActivity activity;

    EditAvatarClickListener(EditUserInfoActivity$$ViewBinder binder, EditUserInfoActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.clickEditAvatar();
    }
}
