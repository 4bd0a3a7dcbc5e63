/*
 * Wires the three clickable views of an AccountEntryDialog to its closeDialog, login and register
 * methods, each through its own debounced listener class in this package. bind looks each view up
 * by id in the given source and attaches a new listener that holds the target dialog.
 */
package com.fenvator.stocknews.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class AccountEntryDialog$$ViewBinder implements ButterKnife.ViewBinder<AccountEntryDialog> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final AccountEntryDialog target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the text names the target method for that
    // error, so the layout must contain all three ids before bind runs.
    view = finder.findRequiredView(source, R.id.close_iv, "method 'closeDialog'");
    view.setOnClickListener(new AccountCloseListener(this, target));
    view = finder.findRequiredView(source, R.id.login_tv, "method 'login'");
    view.setOnClickListener(new AccountLoginListener(this, target));
    view = finder.findRequiredView(source, R.id.register_tv, "method 'register'");
    view.setOnClickListener(new AccountRegisterListener(this, target));
  }

  /**
   * bind stores no view references on the target, so there is nothing to clear here.
   */
  @Override public void unbind(AccountEntryDialog target) {
  }
}
