/*
 * Binds the feedback screen's views. It looks up the list and the text input by id in the source,
 * casts them into the activity's fields, and attaches a click listener built from this binder and
 * the target to the send view. Unbind clears both fields.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class FeedBackActivity$$ViewBinder implements ButterKnife.ViewBinder<FeedBackActivity> {
  @Override public void bind(ButterKnife.Finder finder, final FeedBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.content_et, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.content_et, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.send_tv, "method 'sendOpinion'");
    // The listener is attached only to the send view; no field keeps it, so unbind has nothing to
    // clear for it.
    view.setOnClickListener(new FeedBackSendClickListener(this, target));
  }

  @Override public void unbind(FeedBackActivity target) {
    target.mRecyclerView = null;
    target.mEtContent = null;
  }
}
