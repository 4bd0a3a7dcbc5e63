/*
 * Extends the shared account binder for RegisterActivity. Once the base fields and listeners are
 * in place, it sends action-button taps to nextStep.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends AccountPageActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.action_btn, "method 'nextStep'");
    view.setOnClickListener(new RegisterNextClickListener(this, target));
  }

  @Override public void unbind(T target) {
    // No extra fields were bound, so the base unbind is enough.
    super.unbind(target);

  }
}
