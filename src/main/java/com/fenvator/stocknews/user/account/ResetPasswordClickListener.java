package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the reset-password action button that calls the activity's resetPassword. As
 * a DebouncingOnClickListener, it drops taps that come too soon after a previous one.
 */
class ResetPasswordClickListener extends DebouncingOnClickListener {
  final ResetPasswordActivity$$ViewBinder binder;
  final ResetPasswordActivity activity;

  ResetPasswordClickListener(ResetPasswordActivity$$ViewBinder binder, ResetPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.resetPassword();
  }
}
