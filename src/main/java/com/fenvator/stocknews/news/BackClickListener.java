/*
 * Click handler that keeps no state and calls clearInputs on the AddSubcriptionActivity it was
 * given.
 */
package com.fenvator.stocknews.news;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final AddSubcriptionActivity activity;

  BackClickListener(AddSubcriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.clearInputs();
  }
}
