/*
 * Click handler for the account page: the ButterKnife DebouncingOnClickListener base drops rapid
 * repeat clicks, and each click it lets through calls resendVerification on the
 * AccountPageActivity given at construction.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResendVerificationClickListener extends DebouncingOnClickListener {

    final AccountPageActivity$$ViewBinder viewBinder;
    final AccountPageActivity activity;

    ResendVerificationClickListener(AccountPageActivity$$ViewBinder viewBinder, AccountPageActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.resendVerification();
    }
}
