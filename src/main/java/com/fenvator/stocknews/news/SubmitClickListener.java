/*
 * Calls submit on the given AddSubcriptionActivity. Through Butter Knife's
 * DebouncingOnClickListener, taps in quick succession trigger only one submit.
 */
package com.fenvator.stocknews.news;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener {
  final AddSubcriptionActivity$$ViewBinder binder;
  final AddSubcriptionActivity activity;

  SubmitClickListener(AddSubcriptionActivity$$ViewBinder binder,
      AddSubcriptionActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.submit();
  }
}
