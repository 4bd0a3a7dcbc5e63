package com.fenvator.stocknews.user.account;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Editor-action listener for the verification field on the reset page. It returns true, consuming
 * the action, only when submitResetPassword rejected the input.
 */
class ResetPasswordEditorListener implements TextView.OnEditorActionListener {
  final ResetPasswordActivity activity;

  ResetPasswordEditorListener(ResetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return !activity.submitResetPassword();
  }
}
