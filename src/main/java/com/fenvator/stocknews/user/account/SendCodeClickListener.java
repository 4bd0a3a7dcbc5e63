/*
 * Click handler that asks SMSSDK to send a verification code to the country and phone captured at
 * construction, with the phone trimmed. It logs the account_red_sendcode event only when the
 * activity's page type is REGISTER. It is a plain OnClickListener, so repeated taps are not
 * debounced.
 */
package com.fenvator.stocknews.user.account;

import android.view.View;

import cn.smssdk.SMSSDK;

import com.fenvator.stocknews.analytics.EventTracker;

class SendCodeClickListener implements View.OnClickListener {

    final AccountPageActivity activity;
    final String country;
    final String phone;

    SendCodeClickListener(AccountPageActivity activity, String country, String phone) {
        this.activity = activity;
        this.country = country;
        this.phone = phone;
    }

    public void onClick(View view) {
        // phone is fixed when the listener is built, so later edits to the input are not seen
        // unless a new listener is set.
        SMSSDK.getVerificationCode(this.country, this.phone.trim());
        if(this.activity.pageType == AccountPageActivity.PageType.REGISTER) {
            EventTracker.logEvent(this.activity, "account_red_sendcode");
        }
    }
}
