/*
 * Forwards a debounced click on the dialog's register view to AccountEntryDialog.register;
 * AccountEntryDialog$$ViewBinder creates one per bound dialog and attaches it to that view.
 */
package com.fenvator.stocknews.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountRegisterListener extends DebouncingOnClickListener {
  private final AccountEntryDialog$$ViewBinder binder;
  private final AccountEntryDialog dialog;

  AccountRegisterListener(AccountEntryDialog$$ViewBinder binder, AccountEntryDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.register();

  }
}
