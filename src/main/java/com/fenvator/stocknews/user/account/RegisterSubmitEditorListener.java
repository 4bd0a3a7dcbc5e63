/*
 * Editor-action listener for the verification field that submits through submitVerificationCode.
 * It returns true, consuming the action, only when the input was rejected.
 */
package com.fenvator.stocknews.user.account;

import android.view.KeyEvent;
import android.widget.TextView;

class RegisterSubmitEditorListener implements TextView.OnEditorActionListener {
  final RegisterSubmitActivity activity;

  RegisterSubmitEditorListener(RegisterSubmitActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return !activity.submitVerificationCode();
  }
}
