/*
 * Binds the share-statistics header holder's single text field to the share_stat_info view under
 * the source, and clears it on unbind.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class MyShareStatisticsActivity$ShareStatisticsHeaderHolder$$ViewBinder implements ButterKnife.ViewBinder<MyShareStatisticsActivity.ShareStatisticsHeaderHolder> {
  @Override
  public void bind(final ButterKnife.Finder finder, final MyShareStatisticsActivity.ShareStatisticsHeaderHolder target, Object source) {
    View view;
    // The header layout must contain this id, or findRequiredView fails with this description.
    view = finder.findRequiredView(source, R.id.share_stat_info, "field 'tvShareStatInfo'");
    target.tvShareStatInfo = finder.castView(view, R.id.share_stat_info, "field 'tvShareStatInfo'");
  }

  @Override
  public void unbind(MyShareStatisticsActivity.ShareStatisticsHeaderHolder target) {
    target.tvShareStatInfo = null;
  }
}
