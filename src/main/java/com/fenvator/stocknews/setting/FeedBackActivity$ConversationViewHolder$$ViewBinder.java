/*
 * Fills a conversation row holder from its row view by id. The container is stored as a plain
 * View, so it needs no cast, and unbind sets both fields back to null.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class FeedBackActivity$ConversationViewHolder$$ViewBinder implements ButterKnife.ViewBinder<FeedBackActivity.ConversationViewHolder> {
  @Override public void bind(ButterKnife.Finder finder, final FeedBackActivity.ConversationViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.content_tv, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.item_container_v, "field 'vItemContainer'");
    target.vItemContainer = view;
  }

  @Override public void unbind(FeedBackActivity.ConversationViewHolder target) {
    target.tvContent = null;
    target.vItemContainer = null;
  }
}
