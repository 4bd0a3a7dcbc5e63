/*
 * Click handler for the single button of DialogUtil.showMessage: it always dismisses the dialog
 * first, then runs the caller's listener if one was given.
 */
package com.fenvator.stocknews.util;

import android.view.View;

import com.fenvator.stocknews.dialog.MaterialAlertDialog;

final class DismissClickListener implements View.OnClickListener {
	final MaterialAlertDialog dialog;
	final View.OnClickListener listener;
	
	DismissClickListener(MaterialAlertDialog dialog, View.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
