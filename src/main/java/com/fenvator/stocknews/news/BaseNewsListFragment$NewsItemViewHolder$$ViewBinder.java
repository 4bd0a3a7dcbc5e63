/*
 * Fills the five view fields of a NewsItemViewHolder from a list item view and clears them again.
 * For each field, bind looks up the view with the matching R id as a required view, passing the
 * field's description for the error report, and casts it to the field's type.
 */
package com.fenvator.stocknews.news;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class BaseNewsListFragment$NewsItemViewHolder$$ViewBinder implements ButterKnife.ViewBinder<BaseNewsListFragment.NewsItemViewHolder> {
  @Override public void bind(ButterKnife.Finder finder, final BaseNewsListFragment.NewsItemViewHolder target, Object source) {
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.article_title_tv, "field 'tvTitle'"), R.id.article_title_tv, "field 'tvTitle'");
    target.ivThumb = finder.castView((View) finder.findRequiredView(source, R.id.article_thumb_iv, "field 'ivThumb'"), R.id.article_thumb_iv, "field 'ivThumb'");
    target.tvMark = finder.castView((View) finder.findRequiredView(source, R.id.article_mark_tv, "field 'tvMark'"), R.id.article_mark_tv, "field 'tvMark'");
    target.tvReadCount = finder.castView((View) finder.findRequiredView(source, R.id.article_read_count_tv, "field 'tvReadCount'"), R.id.article_read_count_tv, "field 'tvReadCount'");
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.article_pub_time, "field 'tvTime'"), R.id.article_pub_time, "field 'tvTime'");
  }

  /**
   * Setting every bound field back to null drops the holder's references to the item's views.
   */
  @Override public void unbind(BaseNewsListFragment.NewsItemViewHolder target) {
    target.tvTitle = null;
    target.ivThumb = null;
    target.tvMark = null;
    target.tvReadCount = null;
    target.tvTime = null;
  }
}
