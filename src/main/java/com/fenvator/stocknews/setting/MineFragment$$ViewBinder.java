/*
 * Connects MineFragment to its layout: bind looks up each required view under the source by
 * resource id, casts it to the field's type where needed, stores it on the fragment and attaches
 * listener objects built from this binder and the fragment. unbind drops the stored view
 * references so the fragment no longer points into the old view tree.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class MineFragment$$ViewBinder implements ButterKnife.ViewBinder<MineFragment> {
  @Override
  public void bind(final ButterKnife.Finder finder, final MineFragment target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so every id below must be
    // in the fragment's layout.
    view = finder.findRequiredView(source, R.id.avatar_sdv, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.avatar_sdv, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mBtnLogin' and method 'clickLoginActivity'");
    target.mBtnLogin = finder.castView(view, R.id.login_btn, "field 'mBtnLogin'");
    view.setOnClickListener(new MineLoginClickListener(this,target));
    view = finder.findRequiredView(source, R.id.nick_name_tv, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.nick_name_tv, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.logout_v, "field 'mVLogout' and method 'clickLogout'");
    target.mVLogout = view;
    view.setOnClickListener(new MineLogoutClickListener(this,target));
    view = finder.findRequiredView(source, R.id.my_share_v, "field 'mVMyShare' and method 'clickMyShare'");
    target.mVMyShare = view;
    view.setOnClickListener(new MineShareClickListener(this,target));
    view = finder.findRequiredView(source, R.id.mine_container_v, "field 'mVMineContainer'");
    target.mVMineContainer = finder.castView(view, R.id.mine_container_v, "field 'mVMineContainer'");
    // These three rows get listeners only; the fragment keeps no field for them.
    view = finder.findRequiredView(source, R.id.to_account_v, "method 'clickAccountPage'");
    view.setOnClickListener(new MineAccountClickListener(this,target));
    view = finder.findRequiredView(source, R.id.to_feedback_v, "method 'clickFeedBackActivity'");
    view.setOnClickListener(new MineFeedBackClickListener(this,target));
    view = finder.findRequiredView(source, R.id.to_update_v, "method 'clickUpdate'");
    view.setOnClickListener(new MineUpdateClickListener(this,target));
  }

  @Override
  public void unbind(MineFragment target) {
    // Only the six fields set in bind are cleared; listeners stay on the views.
    target.mSdvAvatar = null;
    target.mBtnLogin = null;
    target.mTvNickname = null;
    target.mVLogout = null;
    target.mVMyShare = null;
    target.mVMineContainer = null;
  }
}
