/*
 * Binds EditUserInfoActivity's avatar image, nickname field and signature field to their view ids.
 * Clicks on R.id.avatar_v, a view separate from the avatar image, go to EditAvatarClickListener.
 */
package com.fenvator.stocknews.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class EditUserInfoActivity$$ViewBinder implements ButterKnife.ViewBinder<EditUserInfoActivity> {
  @Override
  public void bind(final ButterKnife.Finder finder, final EditUserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_sdv_edit, "field 'mSdvAvatar'");
    target.mSdvAvatar = finder.castView(view, R.id.avatar_sdv_edit, "field 'mSdvAvatar'");
    view = finder.findRequiredView(source, R.id.nick_name_et_edit, "field 'mEtNickname'");
    target.mEtNickname = finder.castView(view, R.id.nick_name_et_edit, "field 'mEtNickname'");
    view = finder.findRequiredView(source, R.id.signature_et, "field 'mEtSignature'");
    target.mEtSignature = finder.castView(view, R.id.signature_et, "field 'mEtSignature'");
    view = finder.findRequiredView(source, R.id.avatar_v, "method 'clickEditAvatar'");
    view.setOnClickListener(new EditAvatarClickListener(this, target));
  }

  @Override
  public void unbind(EditUserInfoActivity target) {
    // Clears the three field references; the avatar_v click listener is left in place.
    target.mSdvAvatar = null;
    target.mEtNickname = null;
    target.mEtSignature = null;
  }
}
