/*
 * Extends the shared account binder for RegisterSubmitActivity. After the base binding sets up the
 * common fields and listeners, it sends action-button taps to register.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class RegisterSubmitActivity$$ViewBinder<T extends RegisterSubmitActivity> extends AccountPageActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.action_btn, "method 'register'");
    view.setOnClickListener(new RegisterSubmitClickListener(this, target));
  }

  @Override public void unbind(T target) {
    // Only the base fields exist, so the base unbind clears them all.
    super.unbind(target);

  }
}
