/*
 * SMSSDK event handler that posts every afterEvent callback to the activity's UI thread as an
 * SmsEventRunnable; the runnable's constructor takes result before event.
 */
package com.fenvator.stocknews.user.account;

import cn.smssdk.EventHandler;

class SmsEventHandler extends EventHandler{

    final AccountPageActivity activity;

    SmsEventHandler(AccountPageActivity activity) {
        this.activity = activity;
    }

    public void afterEvent(int event, int result, Object data) {
        this.activity.runOnUiThread(new SmsEventRunnable(this, result, event, data));
    }
}
