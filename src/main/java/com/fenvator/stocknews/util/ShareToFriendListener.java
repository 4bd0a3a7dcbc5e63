/*
 * Share-dialog handler for sending to a WeChat chat. When WeChat is installed it clears
 * toTimeline, closes the dialog and dispatches the share; otherwise it only closes the dialog.
 */
package com.fenvator.stocknews.util;

import android.app.Dialog;

import com.fenvator.common.listener.BaseViewClickListener;

class ShareToFriendListener extends BaseViewClickListener {
	final ShareHelper helper;
	final Dialog dialog;

	ShareToFriendListener(ShareHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClickedId(int id) {
		if (helper.isWeChatInstalled()) {
			helper.toTimeline = false;
			dialog.dismiss();
			helper.dispatchShare();
		} else {
			dialog.dismiss();
		}
	}
}
