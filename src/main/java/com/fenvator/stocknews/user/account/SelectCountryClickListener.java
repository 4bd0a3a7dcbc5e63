/*
 * Click listener for the country selector that calls the activity's selectCountry. As a
 * DebouncingOnClickListener, it ignores taps that follow another too closely.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectCountryClickListener extends DebouncingOnClickListener {
  final AccountPageActivity$$ViewBinder binder;
  final AccountPageActivity activity;

  SelectCountryClickListener(AccountPageActivity$$ViewBinder binder, AccountPageActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.selectCountry();
  }
}
