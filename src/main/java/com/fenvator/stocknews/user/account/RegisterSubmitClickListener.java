/*
 * Click handler: the ButterKnife DebouncingOnClickListener base drops rapid repeat clicks, and
 * each click it lets through calls register on the RegisterSubmitActivity given at construction.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterSubmitClickListener extends DebouncingOnClickListener {

    final RegisterSubmitActivity$$ViewBinder viewBinder;
    final RegisterSubmitActivity activity;

    RegisterSubmitClickListener(RegisterSubmitActivity$$ViewBinder viewBinder, RegisterSubmitActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.register();
    }
}
