/*
 * Click listener for the clear-phone icon that calls the activity's clearPhoneNumber. As a
 * DebouncingOnClickListener, it drops taps that come too soon after a previous one.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearPhoneClickListener extends DebouncingOnClickListener {
  final AccountPageActivity$$ViewBinder binder;
  final AccountPageActivity activity;

  ClearPhoneClickListener(AccountPageActivity$$ViewBinder binder, AccountPageActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.clearPhoneNumber();
  }
}
