/*
 * Handles the share dialog's cancel button: it only dismisses the dialog and sends nothing.
 */
package com.fenvator.stocknews.util;

import android.app.Dialog;

import com.fenvator.common.listener.BaseViewClickListener;

class ShareCancelListener extends BaseViewClickListener {
	
	final ShareHelper helper;
	final Dialog dialog;
	
	ShareCancelListener(ShareHelper helper, Dialog dialog) {
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void onClickedId(int id) {
		dialog.dismiss();
	}

}
