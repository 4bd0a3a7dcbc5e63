package com.fenvator.stocknews.setting;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * Starts logout in three steps, in order. It shows a loading dialog, sends an in-app broadcast
 * with the logout action, then posts message 4101002 to the fragment's worker.
 */
class MineLogoutButtonClickListener implements View.OnClickListener {
    final MineFragment fragment;

    MineLogoutButtonClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The dialog is shown first so it is already visible while the broadcast receivers and the
        // worker message are handled.
        this.fragment.showLoadingDialog("退出登录");
        // LocalBroadcastManager delivers only to receivers registered in this app process, and the
        // receivers run later on the main looper, not inside this call.
        LocalBroadcastManager.getInstance(this.fragment.getContext()).sendBroadcast(new Intent("com.fenvator.stocknews.action.logout"));
        this.fragment.sendEmptyWorkerMessage(4101002);
    }
}
