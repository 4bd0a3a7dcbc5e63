/*
 * Fills one settings row holder from the row view: the name label, new-version icon and tip label
 * are each looked up by id and cast to the field's type, and unbind sets all three back to null.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class MineFragment$ViewHolder$$ViewBinder implements ButterKnife.ViewBinder<MineFragment.ViewHolder> {
  @Override
  public void bind(final ButterKnife.Finder finder, final MineFragment.ViewHolder target, Object source) {
    View view;
    // All three ids must exist inside the row view, or the lookup fails.
    view = finder.findRequiredView(source, R.id.item_setting_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.item_setting_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.item_setting_new_ic, "field 'ivNew'");
    target.ivNew = finder.castView(view, R.id.item_setting_new_ic, "field 'ivNew'");
    view = finder.findRequiredView(source, R.id.item_setting_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.item_setting_tip, "field 'tvTip'");
  }

  @Override
  public void unbind(MineFragment.ViewHolder target) {
    target.tvName = null;
    target.ivNew = null;
    target.tvTip = null;
  }
}
