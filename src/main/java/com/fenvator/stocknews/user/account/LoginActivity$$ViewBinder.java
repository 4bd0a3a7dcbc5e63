/*
 * Extends the shared account binder for LoginActivity. It adds listeners that send taps on the
 * reset-password text to startResetPswPage and taps on the action button to login.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends AccountPageActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base binding runs first so the shared fields exist. The base binder gives action_btn no
    // listener, so login is attached here.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.reset_psw_tv, "method 'startResetPswPage'");
    view.setOnClickListener(new LoginResetPasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.action_btn, "method 'login'");
    view.setOnClickListener(new LoginClickListener(this, target));
  }

  @Override public void unbind(T target) {
    // This binder binds no extra fields, so only the base fields need clearing.
    super.unbind(target);

  }
}
