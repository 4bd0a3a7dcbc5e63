/*
 * Passes any editor action from the subscription input to actionDone and returns its result. A
 * true result marks the action as consumed, so the keyboard's default handling is skipped.
 */
package com.fenvator.stocknews.news;

import android.view.KeyEvent;
import android.widget.TextView;

class SubscriptionEditorActionListener implements TextView.OnEditorActionListener {
  final AddSubcriptionActivity$$ViewBinder binder;
  final AddSubcriptionActivity activity;

  SubscriptionEditorActionListener(AddSubcriptionActivity$$ViewBinder binder,
      AddSubcriptionActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    return activity.actionDone();
  }
}
