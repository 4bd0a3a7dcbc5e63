/*
 * Wires an AccountPageActivity's view fields and click handlers to the views in its layout, and
 * clears those fields again on unbind. bind looks up each view by resource id through the
 * ButterKnife Finder and stores it in the target's field, cast where the field has a narrower
 * type. For six of the views it also attaches a listener object that calls back into the target.
 * The login, register, register-submit and reset-password binders call this bind first and then
 * add their own action-button listener.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvator.stocknews.R;

public class AccountPageActivity$$ViewBinder<T extends AccountPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes this description when the layout lacks the
    // id, so every layout bound here must contain all of these ids.
    view = finder.findRequiredView(source, R.id.select_country_v, "field 'mVSelectCountry' and method 'selectCountry'");
    target.mVSelectCountry = view;
    // The listener keeps the target and calls its selectCountry. Because it extends
    // DebouncingOnClickListener, a tap that follows another too closely is ignored.
    view.setOnClickListener(new SelectCountryClickListener(this, target));
    // castView casts the found view to the field's declared type. If the view has another type, it
    // fails with an error that names the field.
    target.mTvSelectedCountry = finder.castView(finder.<View>findRequiredView(source, R.id.selected_country_tv, "field 'mTvSelectedCountry'"), R.id.selected_country_tv, "field 'mTvSelectedCountry'");
    target.mVPhone = finder.findRequiredView(source, R.id.phone_v, "field 'mVPhone'");
    target.mEtPhone = finder.castView(finder.<View>findRequiredView(source, R.id.phone_et, "field 'mEtPhone'"), R.id.phone_et, "field 'mEtPhone'");
    // view keeps the uncast lookup so that the listener can be attached to it after the field is
    // set.
    view = finder.findRequiredView(source, R.id.clear_phone_iv, "field 'mIvClearPhone' and method 'clearPhoneNumber'");
    target.mIvClearPhone = finder.castView(view, R.id.clear_phone_iv, "field 'mIvClearPhone'");
    view.setOnClickListener(new ClearPhoneClickListener(this, target));
    target.mVPassword = finder.findRequiredView(source, R.id.password_v, "field 'mVPassword'");
    target.mEtPassword = finder.castView(finder.<View>findRequiredView(source, R.id.password_et, "field 'mEtPassword'"), R.id.password_et, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.clear_password_iv, "field 'mIvClearPassword' and method 'clearPassword'");
    target.mIvClearPassword = finder.castView(view, R.id.clear_password_iv, "field 'mIvClearPassword'");
    view.setOnClickListener(new ClearPasswordClickListener(this, target));
    target.mVVerification = finder.findRequiredView(source, R.id.verification_v, "field 'mVVerification'");
    target.mEtVerification = finder.castView(finder.<View>findRequiredView(source, R.id.verification_et, "field 'mEtVerification'"), R.id.verification_et, "field 'mEtVerification'");
    view = finder.findRequiredView(source, R.id.clear_verification_iv, "field 'mIvClearVerification' and method 'clearVerification'");
    target.mIvClearVerification = finder.castView(view, R.id.clear_verification_iv, "field 'mIvClearVerification'");
    view.setOnClickListener(new ClearVerificationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.resend_btn, "field 'mBtnResend' and method 'resendVerification'");
    target.mBtnResend = finder.castView(view, R.id.resend_btn, "field 'mBtnResend'");
    view.setOnClickListener(new ResendVerificationClickListener(this, target));
    target.mTvMsgSentTips = finder.castView(finder.<View>findRequiredView(source, R.id.msg_sent_tips_tv, "field 'mTvMsgSentTips'"), R.id.msg_sent_tips_tv, "field 'mTvMsgSentTips'");
    // The action button gets only its field here. Each page's own binder attaches the listener
    // that decides what the button does.
    target.mBtnAction = finder.castView(finder.<View>findRequiredView(source, R.id.action_btn, "field 'mBtnAction'"), R.id.action_btn, "field 'mBtnAction'");
    target.mTvResetPassword = finder.castView(finder.<View>findRequiredView(source, R.id.reset_psw_tv, "field 'mTvResetPassword'"), R.id.reset_psw_tv, "field 'mTvResetPassword'");
    target.mVProtocol = finder.findRequiredView(source, R.id.protocol_v, "field 'mVProtocol'");
    view = finder.findRequiredView(source, R.id.protocol_tv, "field 'mTvProtocol' and method 'showLicence'");
    target.mTvProtocol = finder.castView(view, R.id.protocol_tv, "field 'mTvProtocol'");
    view.setOnClickListener(new ShowLicenceClickListener(this, target));
  }

  /**
   * Nulls every field that bind set, so the activity stops referencing the views. Listeners
   * attached in bind are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.mVSelectCountry = null;
    target.mTvSelectedCountry = null;
    target.mVPhone = null;
    target.mEtPhone = null;
    target.mIvClearPhone = null;
    target.mVPassword = null;
    target.mEtPassword = null;
    target.mIvClearPassword = null;
    target.mVVerification = null;
    target.mEtVerification = null;
    target.mIvClearVerification = null;
    target.mBtnResend = null;
    target.mTvMsgSentTips = null;
    target.mBtnAction = null;
    target.mTvResetPassword = null;
    target.mVProtocol = null;
    target.mTvProtocol = null;
  }
}
