/*
 * UI-thread handler that passes each message to its activity's handleUiMessage unless the activity
 * is marked destroyed.
 */
package com.fenvator.stocknews.base;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
    final BaseActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it.
     */
    UiHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        //防止页面已被销毁却还能处理ui线程事件
        if (!this.activity.mIsDestroyed) {
            this.activity.handleUiMessage(msg);
        }
    }
}
