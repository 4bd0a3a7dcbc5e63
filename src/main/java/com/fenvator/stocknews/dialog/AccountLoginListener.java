/*
 * Forwards a debounced click on the dialog's login view to AccountEntryDialog.login;
 * AccountEntryDialog$$ViewBinder creates one per bound dialog and attaches it to that view.
 */
package com.fenvator.stocknews.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AccountLoginListener extends DebouncingOnClickListener {
  private final AccountEntryDialog$$ViewBinder binder;
  private final AccountEntryDialog dialog;

  AccountLoginListener(AccountEntryDialog$$ViewBinder binder, AccountEntryDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.login();

  }
}
