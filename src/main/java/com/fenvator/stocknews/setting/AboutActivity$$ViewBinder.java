/*
 * Binds AboutActivity's version label from R.id.about_version and puts an
 * AboutDisclaimerClickListener on R.id.about_disclaimer.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class AboutActivity$$ViewBinder implements ButterKnife.ViewBinder<AboutActivity> {
  @Override
  public void bind(final ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    // The description strings name the field or method that a missing view belongs to, for the
    // error ButterKnife raises.
    view = finder.findRequiredView(source, R.id.about_version, "field 'mTvVersion'");
    target.mTvVersion = finder.castView(view, R.id.about_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.about_disclaimer, "method 'startDisclaimerActivity'");
    view.setOnClickListener(new AboutDisclaimerClickListener(this, target));
  }

  @Override
  public void unbind(AboutActivity target) {
    // Only the field reference is cleared; the click listener stays on the disclaimer view.
    target.mTvVersion = null;
  }
}
