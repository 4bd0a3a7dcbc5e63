/*
 * Click handler: the ButterKnife DebouncingOnClickListener base drops rapid repeat clicks, and
 * each click it lets through calls nextStep on the RegisterActivity given at construction.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterNextClickListener extends DebouncingOnClickListener {

    final RegisterActivity$$ViewBinder viewBinder;
    final RegisterActivity activity;

    RegisterNextClickListener(RegisterActivity$$ViewBinder viewBinder, RegisterActivity activity) {
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    public void doClick(View view) {
        this.activity.nextStep();
    }
}
