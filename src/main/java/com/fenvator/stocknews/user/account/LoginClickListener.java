/*
 * Click handler: the ButterKnife DebouncingOnClickListener base drops rapid repeat clicks, and
 * each click it lets through calls login on the LoginActivity given at construction.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {

    final LoginActivity$$ViewBinder viewBinder;
    final LoginActivity activity;

    LoginClickListener(LoginActivity$$ViewBinder viewBinder, LoginActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.login();
    }
}
