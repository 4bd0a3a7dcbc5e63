package com.fenvator.stocknews.base;

import android.os.Handler;
import android.os.Message;

import com.fenvator.common.utils.BuildUtils;

/**
 * Main-thread handler that forwards messages to the fragment only while it is added and logs
 * them otherwise.
 */
class UiMessageHandler extends Handler {
    final BaseFragment fragment;

    UiMessageHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Delayed messages can arrive after the fragment has left its activity; this check drops
        // them instead of running UI code.
        if (this.fragment.isAdded()) {
            this.fragment.handleUiMessage(msg);
        } else {
            BuildUtils.log("StockNews", "Fragment [" + getClass().getName() + "]  not attached to Activity,handleUiMessage method invoke failed");
        }
    }
}
