/*
 * Click handler that closes the given AddSubcriptionActivity by calling its finish on every click.
 */
package com.fenvator.stocknews.news;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final AddSubcriptionActivity activity;

  FinishClickListener(AddSubcriptionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
